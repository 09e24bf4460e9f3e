package com.huawei.hms.maps;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968659;
        public static final int cameraBearing = 2130968741;
        public static final int cameraMaxZoomPreference = 2130968742;
        public static final int cameraMinZoomPreference = 2130968743;
        public static final int cameraTargetLat = 2130968744;
        public static final int cameraTargetLng = 2130968745;
        public static final int cameraTilt = 2130968746;
        public static final int cameraZoom = 2130968747;
        public static final int dark = 2130968893;
        public static final int latLngBoundsNorthEastLatitude = 2130969094;
        public static final int latLngBoundsNorthEastLongitude = 2130969095;
        public static final int latLngBoundsSouthWestLatitude = 2130969096;
        public static final int latLngBoundsSouthWestLongitude = 2130969097;
        public static final int liteMode = 2130969191;
        public static final int mapType = 2130969194;
        public static final int previewId = 2130969329;
        public static final int styleEnable = 2130969452;
        public static final int styleId = 2130969453;
        public static final int uiCompass = 2130969654;
        public static final int uiMapToolbar = 2130969655;
        public static final int uiRotateGestures = 2130969656;
        public static final int uiScrollGestures = 2130969657;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969658;
        public static final int uiTiltGestures = 2130969659;
        public static final int uiZoomControls = 2130969660;
        public static final int uiZoomGestures = 2130969661;
        public static final int useViewLifecycle = 2130969665;
        public static final int zOrderOnTop = 2130969696;

        private attr() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099782;
        public static final int emui_color_gray_10 = 2131099783;
        public static final int emui_color_gray_7 = 2131099784;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131296551;
        public static final int hybrid = 2131296601;
        public static final int none = 2131296874;
        public static final int normal = 2131296875;
        public static final int satellite = 2131297009;
        public static final int terrain = 2131297112;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492919;
        public static final int hms_map_empty_layout_sdk = 2131493007;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755069;
        public static final int hms_apk_not_installed_hints = 2131755082;
        public static final int hms_bindfaildlg_message = 2131755083;
        public static final int hms_bindfaildlg_title = 2131755084;
        public static final int hms_confirm = 2131755085;
        public static final int hms_is_spoof = 2131755086;
        public static final int hms_spoof_hints = 2131755087;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131820770;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] MapAttrs = new int[]{2130968659, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968893, 2130969094, 2130969095, 2130969096, 2130969097, 2130969191, 2130969194, 2130969329, 2130969452, 2130969453, 2130969454, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969665, 2130969696};
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_dark = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapType = 14;
        public static final int MapAttrs_previewId = 15;
        public static final int MapAttrs_styleEnable = 16;
        public static final int MapAttrs_styleId = 17;
        public static final int MapAttrs_stylePath = 18;
        public static final int MapAttrs_uiCompass = 19;
        public static final int MapAttrs_uiMapToolbar = 20;
        public static final int MapAttrs_uiRotateGestures = 21;
        public static final int MapAttrs_uiScrollGestures = 22;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 23;
        public static final int MapAttrs_uiTiltGestures = 24;
        public static final int MapAttrs_uiZoomControls = 25;
        public static final int MapAttrs_uiZoomGestures = 26;
        public static final int MapAttrs_useViewLifecycle = 27;
        public static final int MapAttrs_zOrderOnTop = 28;

        private styleable() {
        }
    }
}
