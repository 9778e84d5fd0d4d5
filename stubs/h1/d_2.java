// Stand-in for the colour-picker library's dialog builder (com.jaredrummler colorpicker
// ColorPickerDialog.Builder, obfuscated as h1.d_2): only the fields the app sets and reads.
package h1;

public final class d_2 {
    /** showAlphaSlider */
    public boolean a;
    /** dialogTitle (string resource) */
    public int b;
    /** allowPresets */
    public boolean c;
    /** dialogType (0 custom, 1 presets) */
    public int d;
    /** presets (int[]) */
    public Object e;
    /** allowCustom */
    public boolean f;
    /** showColorShades */
    public boolean g;
    /** color */
    public int h;
    /** colorShape */
    public int i;
}
