package com.xk.sanjay.rulberview;

public final class R {

    public static final class drawable {
        public static final int ruler_mid_arraw = 2130837643;
        public static final int ruler_mid_arraw_down = 2130837644;
    }

    public static final class string {
        public static final int app_name = 2131230758;
    }

    public static final class id {
        public static final int AUTO = 2131689572;
        public static final int DATA = 2131689573;
        public static final int DOWN = 2131689574;
        public static final int HALF = 2131689570;
        public static final int SCALE = 2131689571;
        public static final int UP = 2131689575;
    }

    public static final class array {
        public static final int demo_data = 2131623938;
    }

    public static final class attr {
        public static final int MaxBarSize = 2130772237;
        public static final int MidBarSize = 2130772238;
        public static final int MinBarSize = 2130772239;
        public static final int alignMode = 2130772254;
        public static final int dataMode = 2130772252;
        public static final int dataSource = 2130772253;
        public static final int def_value = 2130772246;
        public static final int lineColorMax = 2130772234;
        public static final int lineColorMid = 2130772235;
        public static final int lineColorMin = 2130772236;
        public static final int line_divider = 2130772243;
        public static final int mask_bg = 2130772249;
        public static final int max_value = 2130772247;
        public static final int min_value = 2130772248;
        public static final int mode = 2130772251;
        public static final int scaleValueGradient = 2130772250;
        public static final int scaleWidth = 2130772242;
        public static final int showGradient = 2130772241;
        public static final int showScaleValue = 2130772240;
        public static final int text_Size = 2130772244;
        public static final int text_color = 2130772245;
    }

    public static final class styleable {
        public static final int RulerWheel_MaxBarSize = 3;
        public static final int RulerWheel_MidBarSize = 4;
        public static final int RulerWheel_MinBarSize = 5;
        public static final int RulerWheel_alignMode = 20;
        public static final int RulerWheel_dataMode = 18;
        public static final int RulerWheel_dataSource = 19;
        public static final int RulerWheel_def_value = 12;
        public static final int RulerWheel_lineColorMax = 0;
        public static final int RulerWheel_lineColorMid = 1;
        public static final int RulerWheel_lineColorMin = 2;
        public static final int RulerWheel_line_divider = 9;
        public static final int RulerWheel_mask_bg = 15;
        public static final int RulerWheel_max_value = 13;
        public static final int RulerWheel_min_value = 14;
        public static final int RulerWheel_mode = 17;
        public static final int RulerWheel_scaleValueGradient = 16;
        public static final int RulerWheel_scaleWidth = 8;
        public static final int RulerWheel_showGradient = 7;
        public static final int RulerWheel_showScaleValue = 6;
        public static final int RulerWheel_text_Size = 10;
        public static final int RulerWheel_text_color = 11;
        public static final int[] RulerWheel = {R.attr.lineColorMax, R.attr.lineColorMid, R.attr.lineColorMin, R.attr.MaxBarSize, R.attr.MidBarSize, R.attr.MinBarSize, R.attr.showScaleValue, R.attr.showGradient, R.attr.scaleWidth, R.attr.line_divider, R.attr.text_Size, R.attr.text_color, R.attr.def_value, R.attr.max_value, R.attr.min_value, R.attr.mask_bg, R.attr.scaleValueGradient, R.attr.mode, R.attr.dataMode, R.attr.dataSource, R.attr.alignMode};
    }
}
