/*
 * Keys of the texts in jaltalio/messages.properties, read through Messages.
 */
package com.ensoftcorp.product.simmerge.l10n.messages;

/**
 * MessageKeys, whose name differs only by its final s, is a separate holder in the same package,
 * so an import must pick the intended class.
 */
public final class MessageKey
{
	/**
	 * These 35 keys are sorted in plain character order, where the underscore comes before
	 * lower-case letters; that is why start_merge_dlg_* precedes startmerge_*.
	 */
	public static final String hint_base_textfield = "hint_base_textfield";
	public static final String lbl_model_base = "lbl_model_base";
	/**
	 * These three keys, with the same values, also appear in MessageKeys. Both constants reach one
	 * entry, so a value changed here and not there would make the two name different texts.
	 */
	public static final String lbl_model_contrib = "lbl_model_contrib";
	public static final String lbl_model_output = "lbl_model_output";
	public static final String lbl_model_target = "lbl_model_target";
	/**
	 * The values keep upper-case URI and URL because property keys are matched case-sensitively.
	 */
	public static final String msg_cannot_open_URI = "msg_cannot_open_URI";
	public static final String msg_cannot_open_URL = "msg_cannot_open_URL";
	public static final String operation_mode_comparison = "operation_mode_comparison";
	public static final String operation_mode_merge = "operation_mode_merge";
	public static final String requires_edition = "requires_edition";
	/**
	 * The three sbstree_ma_tooltip keys differ only in their last word: error, ok and warn.
	 */
	public static final String sbstree_ma_tooltip_error = "sbstree_ma_tooltip_error";
	public static final String sbstree_ma_tooltip_ok = "sbstree_ma_tooltip_ok";
	public static final String sbstree_ma_tooltip_warn = "sbstree_ma_tooltip_warn";
	public static final String start_merge_dlg_compare_title = "start_merge_dlg_compare_title";
	public static final String start_merge_dlg_start_button = "start_merge_dlg_start_button";
	public static final String start_merge_dlg_start_button_compare_tooltip = "start_merge_dlg_start_button_compare_tooltip";
	public static final String start_merge_dlg_start_button_tooltip = "start_merge_dlg_start_button_tooltip";
	public static final String start_merge_dlg_title = "start_merge_dlg_title";
	public static final String startmerge_lbl_left_model = "startmerge_lbl_left_model";
	public static final String startmerge_lbl_other_model_file = "startmerge_lbl_other_model_file";
	public static final String startmerge_lbl_save_merge_output_to = "startmerge_lbl_save_merge_output_to";
	public static final String startmerge_lbl_step_begin_comparison = "startmerge_lbl_step_begin_comparison";
	public static final String startmerge_lbl_step_begin_merge = "startmerge_lbl_step_begin_merge";
	public static final String startmerge_lbl_step_select_files = "startmerge_lbl_step_select_files";
	public static final String startmerge_lbl_step_select_mode = "startmerge_lbl_step_select_mode";
	public static final String title_cannot_open_URI = "title_cannot_open_URI";
	public static final String title_cannot_open_URL = "title_cannot_open_URL";
	public static final String tooltip_getting_started_btn = "tooltip_getting_started_btn";
	public static final String tooltip_operation_mode_comparison = "tooltip_operation_mode_comparison";
	public static final String tooltip_operation_mode_merge = "tooltip_operation_mode_merge";
	public static final String tooltip_swap_models = "tooltip_swap_models";
	public static final String tooltip_textfield_base_desc = "tooltip_textfield_base_desc";
	public static final String tooltip_textfield_left_desc = "tooltip_textfield_left_desc";
	public static final String tooltip_textfield_output_desc = "tooltip_textfield_output_desc";
	public static final String tooltip_textfield_right_desc = "tooltip_textfield_right_desc";

	/**
	 * This second group of ten is not sorted, but each value still equals its constant's name.
	 */
	public static final String msg_model_not_found = "msg_model_not_found";
	public static final String msg_model_is_directory = "msg_model_is_directory";
	public static final String msg_model_not_writable = "msg_model_not_writable";
	public static final String tooltip_browse_model = "tooltip_browse_model";
	public static final String model_file_filter = "model_file_filter";
	public static final String lbl_subsystem = "lbl_subsystem";
	public static final String tooltip_subsystem = "tooltip_subsystem";
	public static final String lbl_base_optional = "lbl_base_optional";
	public static final String btn_clear_base = "btn_clear_base";
	public static final String tooltip_clear_base = "tooltip_clear_base";

	/**
	 * These compile-time string constants are copied into the classes that use them, so those
	 * classes need recompiling after a value changes. The private constructor keeps the class from
	 * being instantiated.
	 */
	private MessageKey()
	{
	}
}
