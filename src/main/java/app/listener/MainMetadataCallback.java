package app.listener;

import android.net.Uri;
import android.os.Bundle;

import app.event.ServiceEvent;
import com.dramevan.voicedirector.MainActivity;

import java.util.Map;

import app.playback.a2_2;
import app.playback.g3_2;
import app.playback.j_2;

/**
 * Implements three callbacks. c rebuilds an a2_2 from a Bundle, and accept posts a service event.
 */
public final class MainMetadataCallback implements ga.f_2, j_2.a_2, w4.m_2 {

    @Override
    public j_2 c(Bundle bundle) {
        // Text fields are copied as they are, so a missing key leaves null.
        a2_2.a_2 aVar = new a2_2.a_2();
        aVar.a = bundle.getCharSequence(a2_2.J);
        aVar.b = bundle.getCharSequence(a2_2.K);
        aVar.c = bundle.getCharSequence(a2_2.L);
        aVar.d = bundle.getCharSequence(a2_2.M);
        aVar.e = bundle.getCharSequence(a2_2.N);
        aVar.f = bundle.getCharSequence(a2_2.O);
        aVar.g = bundle.getCharSequence(a2_2.P);
        byte[] byteArray = bundle.getByteArray(a2_2.S);
        String typeKey = a2_2.r0;
        // Without containsKey, getInt would return 0 for a missing key. The type stays null
        // instead.
        Integer type = bundle.containsKey(typeKey) ? Integer.valueOf(bundle.getInt(typeKey)) : null;
        // The array is cloned, so the result does not share the bundle's array.
        aVar.j = byteArray != null ? (byte[]) byteArray.clone() : null;
        aVar.k = type;
        aVar.l = (Uri) bundle.getParcelable(a2_2.T);
        aVar.x = bundle.getCharSequence(a2_2.k0);
        aVar.y = bundle.getCharSequence(a2_2.l0);
        aVar.z = bundle.getCharSequence(a2_2.m0);
        aVar.C = bundle.getCharSequence(a2_2.p0);
        aVar.D = bundle.getCharSequence(a2_2.q0);
        aVar.E = bundle.getCharSequence(a2_2.s0);
        aVar.G = bundle.getBundle(a2_2.v0);
        // Nested bundles are parsed only when the key is present and its value is non-null.
        if (bundle.containsKey(a2_2.Q)) {
            Bundle bundle2 = bundle.getBundle(a2_2.Q);
            if (bundle2 != null) {
                aVar.h = (g3_2) g3_2.b.c(bundle2);
            }
        }
        if (bundle.containsKey(a2_2.R)) {
            Bundle bundle3 = bundle.getBundle(a2_2.R);
            if (bundle3 != null) {
                aVar.i = (g3_2) g3_2.b.c(bundle3);
            }
        }
        // Numeric and boolean fields are set only when present, so absent keys keep the builder's
        // values rather than 0 or false.
        if (bundle.containsKey(a2_2.U)) {
            aVar.m = bundle.getInt(a2_2.U);
        }
        if (bundle.containsKey(a2_2.V)) {
            aVar.n = bundle.getInt(a2_2.V);
        }
        if (bundle.containsKey(a2_2.W)) {
            aVar.o = bundle.getInt(a2_2.W);
        }
        if (bundle.containsKey(a2_2.u0)) {
            aVar.p = bundle.getBoolean(a2_2.u0);
        }
        if (bundle.containsKey(a2_2.X)) {
            aVar.q = bundle.getBoolean(a2_2.X);
        }
        if (bundle.containsKey(a2_2.Y)) {
            aVar.r = bundle.getInt(a2_2.Y);
        }
        if (bundle.containsKey(a2_2.Z)) {
            aVar.s = bundle.getInt(a2_2.Z);
        }
        if (bundle.containsKey(a2_2.g0)) {
            aVar.t = bundle.getInt(a2_2.g0);
        }
        if (bundle.containsKey(a2_2.h0)) {
            aVar.u = bundle.getInt(a2_2.h0);
        }
        if (bundle.containsKey(a2_2.i0)) {
            aVar.v = bundle.getInt(a2_2.i0);
        }
        if (bundle.containsKey(a2_2.j0)) {
            aVar.w = bundle.getInt(a2_2.j0);
        }
        if (bundle.containsKey(a2_2.n0)) {
            aVar.A = bundle.getInt(a2_2.n0);
        }
        if (bundle.containsKey(a2_2.o0)) {
            aVar.B = bundle.getInt(a2_2.o0);
        }
        if (bundle.containsKey(a2_2.t0)) {
            aVar.F = bundle.getInt(a2_2.t0);
        }
        return new a2_2(aVar);
    }


    @Override
    public w4.i_2[] a(Uri uri, Map map) {
        return b();
    }

    /**
     * The argument is ignored; every call posts ServiceEvent(41).
     */
    @Override
    public void accept(Object obj) {
        int i = MainActivity.DEFAULT_STATE;
        qc.c_2.b().f(new ServiceEvent(41));
    }

    /**
     * A new single-element array is returned each call, and a ignores its uri and map.
     */
    public w4.i_2[] b() {
        return new w4.i_2[]{new d5.e_2()};
    }
}
