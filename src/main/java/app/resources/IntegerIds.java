/*
 * Maps eleven integer resource names to int ids as compile-time constants that callers inline. The
 * values fill 2131492864 to 2131492874 with no gap or repeat.
 */
package app.resources;

/**
 * Integer resources
 */
public final class IntegerIds {
	public static final int abc_config_activityDefaultDur = 2131492865;

	public static final int abc_config_activityShortDur = 2131492866;

	/**
	 * Holds the lowest value, 2131492864, though it is listed third. Fields here follow name
	 * order, not value order.
	 */
	public static final int abc_max_action_buttons = 2131492864;

	public static final int cancel_button_image_alpha = 2131492867;

	public static final int default_circle_indicator_orientation = 2131492868;

	public static final int default_title_indicator_footer_indicator_style = 2131492869;

	public static final int default_title_indicator_line_position = 2131492870;

	public static final int default_underline_indicator_fade_delay = 2131492871;

	public static final int default_underline_indicator_fade_length = 2131492872;

	public static final int ring_duration = 2131492873;

	public static final int status_bar_notification_info_maxnum = 2131492874;
}
