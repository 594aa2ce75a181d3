package com.applovin.api;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int indicator = 2130968950;
        public static final int indicator_color = 2130968954;
    }

    public static final class color {
        private color() {
        }

        public static final int white = 2131100125;
    }

    public static final class id {
        private id() {
        }

        public static final int BallBeat = 2131296260;
        public static final int BallClipRotate = 2131296262;
        public static final int BallClipRotateMultiple = 2131296264;
        public static final int BallClipRotatePulse = 2131296266;
        public static final int BallGridBeat = 2131296268;
        public static final int BallGridPulse = 2131296270;
        public static final int BallPulse = 2131296272;
        public static final int BallPulseRise = 2131296274;
        public static final int BallPulseSync = 2131296276;
        public static final int BallRotate = 2131296278;
        public static final int BallScale = 2131296280;
        public static final int BallScaleMultiple = 2131296282;
        public static final int BallScaleRipple = 2131296284;
        public static final int BallScaleRippleMultiple = 2131296286;
        public static final int BallSpinFadeLoader = 2131296288;
        public static final int BallTrianglePath = 2131296290;
        public static final int BallZigZag = 2131296292;
        public static final int BallZigZagDeflect = 2131296293;
        public static final int CubeTransition = 2131296298;
        public static final int LineScale = 2131296302;
        public static final int LineScaleParty = 2131296304;
        public static final int LineScalePulseOut = 2131296306;
        public static final int LineScalePulseOutRapid = 2131296308;
        public static final int LineSpinFadeLoader = 2131296310;
        public static final int Pacman = 2131296315;
        public static final int SemiCircleSpin = 2131296321;
        public static final int SquareSpin = 2131296323;
        public static final int TriangleSkewSpin = 2131296327;
        public static final int dialog_root_view = 2131296727;
        public static final int loading_view = 2131297239;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689569;
        public static final int union_ad_loading_title = 2131690518;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AVLoadingIndicatorView = {2130968952, 2130968953, 2130969141, 2130969143, 2130969158, 2130969159};
        public static final int AVLoadingIndicatorView_indicatorColor = 0;
        public static final int AVLoadingIndicatorView_indicatorName = 1;
        public static final int AVLoadingIndicatorView_maxHeight = 2;
        public static final int AVLoadingIndicatorView_maxWidth = 3;
        public static final int AVLoadingIndicatorView_minHeight = 4;
        public static final int AVLoadingIndicatorView_minWidth = 5;
    }
}
