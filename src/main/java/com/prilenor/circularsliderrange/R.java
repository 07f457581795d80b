package com.prilenor.circularsliderrange;

public final class R {

	private R() {
	}

	public static final class attr {
		public static final int arc_color = 2130903098;

		public static final int arc_dash_size = 2130903099;

		public static final int border_color = 2130903144;

		public static final int border_thickness = 2130903145;

		public static final int end_angle = 2130903347;

		public static final int end_thumb_color = 2130903348;

		public static final int end_thumb_image = 2130903349;

		public static final int end_thumb_size = 2130903350;

		public static final int start_angle = 2130903798;

		public static final int start_thumb_color = 2130903799;

		public static final int start_thumb_image = 2130903800;

		public static final int start_thumb_size = 2130903801;

		public static final int thumb_size = 2130903928;

		private attr() {
		}

	}
	public static final class styleable {

		public static final int[] CircularSlider = { 2130903098, 2130903099,
				2130903144, 2130903145, 2130903347, 2130903348, 2130903349,
				2130903350, 2130903798, 2130903799, 2130903800, 2130903801,
				2130903928 };

		public static final int CircularSlider_arc_color = 0;

		public static final int CircularSlider_arc_dash_size = 1;

		public static final int CircularSlider_border_color = 2;

		public static final int CircularSlider_border_thickness = 3;

		public static final int CircularSlider_end_angle = 4;

		public static final int CircularSlider_end_thumb_color = 5;

		public static final int CircularSlider_end_thumb_image = 6;

		public static final int CircularSlider_end_thumb_size = 7;

		public static final int CircularSlider_start_angle = 8;

		public static final int CircularSlider_start_thumb_color = 9;

		public static final int CircularSlider_start_thumb_image = 10;

		public static final int CircularSlider_start_thumb_size = 11;

		public static final int CircularSlider_thumb_size = 12;

		private styleable() {
		}

	}
}
