package app.director2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.playback.o_2;

import r4.m0_2;

public final class PlayerFactory extends o_2 {

    public PlayerFactory(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final m0_2 b(@NonNull Context context) {
        m0_2.e_2 builder = new m0_2.e_2();
        builder.f = 0;
        if (builder.c == null) {
            builder.c = new m0_2.g_2();
        }

        return new m0_2(builder);
    }
}
