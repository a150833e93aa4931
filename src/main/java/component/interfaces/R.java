package component.interfaces;

public final class R {

    private R(){}
    /**
     * string
     */
    public static final class string {

        private string(){}
        public static final int app_name = 2131820638;
    }
}
