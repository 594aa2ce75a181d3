/*
 * Persists and checks resume state for one partial download: the string passed as u, the size v,
 * the hash string h and a saved offset, all kept in a private SharedPreferences file whose name
 * ends with the given name. The file is loaded with a(context, name), refilled in memory with a(u,
 * v, h) and written only by a(context, offset, name).
 */
package com.huawei.hms.update.a;

import android.content.Context;
import android.content.SharedPreferences;

import quanodor.StringDecryptor;

class a_2 {
    
    private String a;
    
    private int b;
    
    private String c;
    
    private int d;
    
    public void a(Context context, String name) {
        SharedPreferences p = context.getSharedPreferences(StringDecryptor.decrypt("") + name, Context.MODE_PRIVATE);
        // Keys that are absent read as empty strings and zero, so a name with no saved file gives
        // an empty record.
        a = p.getString(StringDecryptor.decrypt(""), "");
        b = p.getInt(StringDecryptor.decrypt(""), 0);
        c = p.getString(StringDecryptor.decrypt(""), "");
        d = p.getInt(StringDecryptor.decrypt(""), 0);
    }
    
    public void a(String u, int v, String h) {
        this.a = u;
        this.b = v;
        this.c = h;
        // The offset restarts at zero in memory only; nothing is saved until a(context, offset,
        // name) runs.
        this.d = 0;
    }
    
    public void a(Context context, int offset, String name) {
        // All four fields are written, so the saved record also takes the current u, v and h
        // values.
        this.d = offset;
        b(context, name);
    }
    
    private void b(Context context, String name) {
        SharedPreferences p = context.getSharedPreferences(StringDecryptor.decrypt("") + name, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putString(StringDecryptor.decrypt(""), this.a);
        e.putInt(StringDecryptor.decrypt(""), this.b);
        e.putString(StringDecryptor.decrypt(""), this.c);
        e.putInt(StringDecryptor.decrypt(""), this.d);
        e.commit();
    }
    
    public int a() {
        return b;
    }
    
    int b() {
        return d;
    }
    
    // True when the stored record matches and its saved offset does not exceed the size
    public boolean b(String u, int v, String h) {
        // Null on either side gives false; for example offset 400 with size 1000 passes, while
        // offset 1200 with size 1000 fails.
        return u != null && h != null && a != null && a.equals(u) && b == v && c != null && c.equals(h)
            && d <= this.b;
    }
    
}
