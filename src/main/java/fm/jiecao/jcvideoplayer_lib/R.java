package fm.jiecao.jcvideoplayer_lib;

public final class R {
	private R() {
	}

	public static final class style {
		public static final int jc_style_dialog_progress = 2131624434;
		public static final int jc_vertical_progressBar = 2131624435;
		public static final int jc_popup_toast_anim = 2131624433;

		private style() {
		}
	}

	public static final class string {
		public static final int no_url = 2131558494;
		public static final int tips_not_wifi_confirm = 2131558546;
		public static final int tips_not_wifi = 2131558544;
		public static final int tips_not_wifi_cancel = 2131558545;

		private string() {
		}
	}

	public static final class layout {
		public static final int jc_layout_base = 2131427487;
		public static final int jc_volume_dialog = 2131427490;
		public static final int jc_layout_standard = 2131427488;
		public static final int jc_progress_dialog = 2131427489;

		private layout() {
		}
	}

	public static final class id {
		public static final int loading = 2131230964;
		public static final int tv_current = 2131231230;
		public static final int fullscreen = 2131230851;
		public static final int duration_image_tip = 2131230817;
		public static final int title = 2131231213;
		public static final int current = 2131230801;
		public static final int layout_top = 2131230922;
		public static final int cover = 2131230800;
		public static final int start = 2131231097;
		public static final int tv_duration = 2131231231;
		public static final int thumb = 2131231209;
		public static final int bottom_progressbar = 2131230773;
		public static final int progress = 2131231009;
		public static final int volume_progressbar = 2131231256;
		public static final int total = 2131231220;
		public static final int duration_progressbar = 2131230818;
		public static final int surface_container = 2131231102;
		public static final int layout_bottom = 2131230921;
		public static final int back = 2131230762;

		private id() {
		}
	}

	public static final class drawable {
		public static final int jc_title_bg = 2131165336;
		public static final int jc_click_error_selector = 2131165315;
		public static final int jc_enlarge = 2131165320;
		public static final int jc_shrink = 2131165335;
		public static final int jc_volume_progress_bg = 2131165338;
		public static final int jc_pause_normal = 2131165326;
		public static final int jc_back = 2131165313;
		public static final int jc_seek_thumb = 2131165332;
		public static final int jc_volume_icon = 2131165337;
		public static final int jc_seek_progress = 2131165331;
		public static final int jc_forward_icon = 2131165323;
		public static final int jc_backward_icon = 2131165314;
		public static final int jc_error_normal = 2131165321;
		public static final int jc_progress = 2131165330;
		public static final int jc_loading = 2131165324;
		public static final int jc_seek_thumb_pressed = 2131165334;
		public static final int jc_pause_pressed = 2131165327;
		public static final int jc_click_play_selector = 2131165317;
		public static final int jc_play_normal = 2131165328;
		public static final int jc_seek_thumb_normal = 2131165333;
		public static final int jc_dialog_progress = 2131165318;
		public static final int jc_loading_bg = 2131165325;
		public static final int jc_dialog_progress_bg = 2131165319;
		public static final int jc_click_pause_selector = 2131165316;
		public static final int jc_play_pressed = 2131165329;
		public static final int jc_error_pressed = 2131165322;

		private drawable() {
		}
	}

	public static final class dimen {
		public static final int jc_progress_dialog_margin_top = 2131099870;
		public static final int jc_volume_dialog_margin_left = 2131099871;

		private dimen() {
		}
	}
}
