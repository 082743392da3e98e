package tw.dalmelia.heavenheart.google.game_unity;

public final class R {
    public static final class drawable {
        public static final int app_icon=0x7f02004c;
    }
    public static final class string {
        public static final int app_name=0x7f060080;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f08002c;
    }
}
