package defPackage;

public final class ResourceIds3 {

    public static final class IntegerIds {

        public static final int abc_action_bar_embed_tabs = 0x7f050000;
        public static final int o_isTablet;

        static {
            o_isTablet = 0x7f050005;
        }
    }

}
