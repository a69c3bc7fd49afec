// Stand-in for the chart library's data set base: the entries given, a label, a colour and flags.
package c.c.b.a.e;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.List;

public class d<E extends k> implements c.c.b.a.h.b.d_2 {
    private final List<E> entries;
    public String c_4;
    public c.c.b.a.d.e_2.b_2 g_2 = c.c.b.a.d.e_2.b_2.DEFAULT;
    public float h;
    public float i;
    public DashPathEffect j_2;
    public boolean k = true;
    public boolean l;
    /** Visible: hidden sets are not drawn. */
    public boolean o = true;
    public int color = Color.GRAY;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 10f;

    public d(List<E> entries, String label) {
        this.entries = entries;
        c_4 = label;
    }

    public void l0(int value) {
        color = value;
    }

    public void m0(int... values) {
        color = values[0];
    }

    public void n0(int value) {
        valueTextColor = value;
    }

    public void o0(float value) {
        valueTextSize = value;
    }

    @Override
    public int T() {
        return entries.size();
    }

    @Override
    public E a0(int index) {
        return entries.get(index);
    }
}
