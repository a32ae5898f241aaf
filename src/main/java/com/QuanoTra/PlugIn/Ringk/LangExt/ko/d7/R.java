package com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7;

public final class R {
    public static final class string {
        public final static int app_name = 0x7f020000;
        public final static int english_ime_name = 0x7f020001;
    }

    public static final class drawable {
	public final static int icon = 0x7f010000;
    }
}
