/*
 * Streams objects as JSON through an android.util.JsonWriter and picks the encoding by runtime
 * type. writeObject does the dispatch: nulls, numbers, arrays, collections and String-keyed maps
 * are written directly. Other classes go to an encoder registered in encoders, which is wrapped in
 * a JSON object, or in fallbackEncoders, which is written bare. If neither has one, enums are
 * written by name and anything else goes to fallbackEncoder. Registered encoders receive this
 * instance, and its c, d, a and b methods write into the same writer.
 */
package app.json;

import a2.f;
import a2.g_2;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonEncoder implements a2.e_2, g_2 {
    public final HashMap encoders;
    public final HashMap fallbackEncoders;
    public final FallbackEncoder fallbackEncoder;
    /**
     * When true, writeField leaves out fields whose value is null; when false, it writes the name
     * followed by a JSON null.
     */
    public final boolean serializeNulls;
    /**
     * checkOpen throws IllegalStateException whenever this is false.
     */
    public final boolean open;

    public JsonEncoder(BufferedWriter bufferedWriter, HashMap encoders, HashMap fallbackEncoders, FallbackEncoder fallbackEncoder, boolean serializeNulls) {
        this.open = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.encoders = encoders;
        this.fallbackEncoders = fallbackEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.serializeNulls = serializeNulls;
    }

    public final JsonWriter writer;

    @Override // a2.e_2
    public final a2.e_2 c(a2.c descriptor, long value) throws IOException {
        String name = descriptor.a;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override // a2.e_2
    public final a2.e_2 d(a2.c descriptor, Object obj) throws IOException {
        writeField(obj, descriptor.a);
        return this;
    }

    /**
     * The order of checks matters: Number is tested before arrays, and byte[] before other arrays,
     * so bytes become one Base64 string rather than a JSON array of numbers.
     */
    public final JsonEncoder writeObject(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] encoded = (byte[]) obj;
                checkOpen();
                // Flag 2 is Base64.NO_WRAP, so the string has no line breaks; the bytes {1, 2, 3}
                // are written as "AQID".
                jsonWriter.value(Base64.encodeToString(encoded, 2));
            } else {
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int i : (int[]) obj) {
                        jsonWriter.value(i);
                    }
                } else if (obj instanceof long[]) {
                    for (long j : (long[]) obj) {
                        checkOpen();
                        jsonWriter.value(j);
                    }
                } else if (obj instanceof double[]) {
                    for (double d : (double[]) obj) {
                        jsonWriter.value(d);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean z : (boolean[]) obj) {
                        jsonWriter.value(z);
                    }
                } else if (obj instanceof Number[]) {
                    for (Number number : (Number[]) obj) {
                        writeObject(number);
                    }
                } else {
                    for (Object obj2 : (Object[]) obj) {
                        writeObject(obj2);
                    }
                }
                jsonWriter.endArray();
            }
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeObject(it.next());
            }
            jsonWriter.endArray();
        } else if (obj instanceof Map) {
            jsonWriter.beginObject();
            Iterator it2 = ((Map) obj).entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                try {
                    writeField(entry.getValue(), (String) entry.getKey());
                } catch (ClassCastException e) {
                    Object key = entry.getKey();
                    throw new a2.b_2("Only String keys are currently supported in maps, got " + key + " of type " + key.getClass() + " instead.", e);
                }
            }
            jsonWriter.endObject();
        } else {
            // Encoders are looked up by exact class, so a subclass of a registered type does not
            // match and falls through to the later branches.
            a2.a_2 objectEncoder = (a2.d_2) this.encoders.get(obj.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.a(obj, this);
                jsonWriter.endObject();
                return this;
            }
            a2.a_2 valueEncoder = (f) this.fallbackEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.a(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                String name = ((Enum) obj).name();
                checkOpen();
                jsonWriter.value(name);
            } else {
                jsonWriter.beginObject();
                this.fallbackEncoder.a(obj, this);
                throw null;
            }
        }
        return this;
    }

    /**
     * With serializeNulls false, writeField(null, "x") writes "x":null; with it true, nothing at
     * all is written for x.
     */
    public final JsonEncoder writeField(Object obj, String str) throws IOException {
        if (this.serializeNulls) {
            if (obj != null) {
                checkOpen();
                this.writer.name(str);
                writeObject(obj);
            }
            return this;
        }
        checkOpen();
        this.writer.name(str);
        if (obj == null) {
            this.writer.nullValue();
        } else {
            writeObject(obj);
        }
        return this;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override // a2.g_2
    public final g_2 b(boolean z) throws IOException {
        checkOpen();
        this.writer.value(z);
        return this;
    }

    @Override // a2.g_2
    public final g_2 a(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }
}
