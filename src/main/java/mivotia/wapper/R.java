package mivotia.wapper;

public final class R {
    public static final class drawable {
        public static final int notify_panel_notification_icon_bg=0x7f02016d;
    }
    public static final class id {
        public static final int appIcon=0x7f0c012a;
        public static final int approveCellular=0x7f0c00f6;
        public static final int buttonRow=0x7f0c00f9;
        public static final int cancelButton=0x7f0c00f5;
        public static final int description=0x7f0c012c;
        public static final int downloaderDashboard=0x7f0c00ef;
        public static final int notificationLayout=0x7f0c0129;
        public static final int pauseButton=0x7f0c00f4;
        public static final int progressAsFraction=0x7f0c00f0;
        public static final int progressAsPercentage=0x7f0c00f1;
        public static final int progressAverageSpeed=0x7f0c00f2;
        public static final int progressBar=0x7f0c00c8;
        public static final int progressTimeRemaining=0x7f0c00f3;
        public static final int progress_bar=0x7f0c012d;
        public static final int resumeOverCellular=0x7f0c00fa;
        public static final int splashImage=0x7f0c00ed;
        public static final int statusText=0x7f0c00ee;
        public static final int textPausedParagraph1=0x7f0c00f7;
        public static final int textPausedParagraph2=0x7f0c00f8;
        public static final int time_remaining=0x7f0c012b;
        public static final int title=0x7f0c0084;
        public static final int wifiSettingsButton=0x7f0c00fb;
    }
    public static final class layout {
        public static final int main=0x7f030027;
        public static final int status_bar_ongoing_event_progress_bar=0x7f030043;
    }
    public static final class string {
        public static final int kilobytes_per_second=0x7f06008c;
        public static final int notification_download_complete=0x7f06008d;
        public static final int notification_download_failed=0x7f06008e;
        public static final int state_completed=0x7f06008f;
        public static final int state_connecting=0x7f060090;
        public static final int state_downloading=0x7f060091;
        public static final int state_failed=0x7f060092;
        public static final int state_failed_cancelled=0x7f060093;
        public static final int state_failed_fetching_url=0x7f060094;
        public static final int state_failed_sdcard_full=0x7f060095;
        public static final int state_failed_unlicensed=0x7f060096;
        public static final int state_fetching_url=0x7f060097;
        public static final int state_idle=0x7f060098;
        public static final int state_paused_by_request=0x7f060099;
        public static final int state_paused_network_setup_failure=0x7f06009a;
        public static final int state_paused_network_unavailable=0x7f06009b;
        public static final int state_paused_roaming=0x7f06009c;
        public static final int state_paused_sdcard_unavailable=0x7f06009d;
        public static final int state_paused_wifi_disabled=0x7f06009e;
        public static final int state_paused_wifi_unavailable=0x7f06009f;
        public static final int state_unknown=0x7f0600a0;
        public static final int text_button_cancel=0x7f0600a4;
        public static final int text_button_cancel_verify=0x7f0600a5;
        public static final int text_button_pause=0x7f0600a6;
        public static final int text_button_resume=0x7f0600a7;
        public static final int text_button_resume_cellular=0x7f0600a8;
        public static final int text_button_wifi_settings=0x7f0600a9;
        public static final int text_paused_cellular=0x7f0600aa;
        public static final int text_paused_cellular_2=0x7f0600ab;
        public static final int text_validation_complete=0x7f0600ac;
        public static final int text_validation_failed=0x7f0600ad;
        public static final int text_verifying_download=0x7f0600ae;
        public static final int time_remaining=0x7f0600af;
        public static final int time_remaining_notification=0x7f0600b0;
    }
    public static final class style {
        public static final int ButtonBackground=0x7f0800c3;
        public static final int NotificationText=0x7f08008d;
        public static final int NotificationTextSecondary=0x7f080019;
        public static final int NotificationTextShadow=0x7f0800d6;
        public static final int NotificationTitle=0x7f08008e;
    }
}
