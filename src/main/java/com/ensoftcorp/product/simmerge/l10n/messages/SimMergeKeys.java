/*
 * Keys of the texts in jaltalio/messages.properties, read through Messages.
 */
package com.ensoftcorp.product.simmerge.l10n.messages;

/**
 * Each constant's value equals its own name, so passing a field to Messages names the key without
 * repeating the literal at every call.
 */
public final class SimMergeKeys
{
	public static final String comparison_time = "comparison_time";
	public static final String dlg_title_output_model_not_writable = "dlg_title_output_model_not_writable";
	public static final String lbl_getting_started = "lbl_getting_started";
	public static final String mdl_slx_warning_dlg_message = "mdl_slx_warning_dlg_message";
	public static final String mdl_slx_warning_dlg_title = "mdl_slx_warning_dlg_title";
	public static final String msg_err_output_model_is_directory = "msg_err_output_model_is_directory";
	public static final String msg_err_unable_to_create_output_file = "msg_err_unable_to_create_output_file";
	public static final String msg_err_unable_to_create_output_file_detail = "msg_err_unable_to_create_output_file_detail";
	public static final String msg_warn_output_model_not_writable = "msg_warn_output_model_not_writable";
	public static final String msg_warn_output_model_not_writable_detail = "msg_warn_output_model_not_writable_detail";
	public static final String status_bar_auditing_tooltip = "status_bar_auditing_tooltip";
	public static final String unexpected_error = "unexpected_error";

	/**
	 * Private and empty so the class is never instantiated; it only carries the key constants.
	 */
	private SimMergeKeys()
	{
	}
}
