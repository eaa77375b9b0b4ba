/*
 * Keys of the texts in jaltalio/messages.properties, read through Messages.
 */
package com.ensoftcorp.product.simmerge.l10n.messages;

/**
 * The 81 keys are grouped by the prefix of their names rather than sorted as a whole, and each
 * value equals its constant's name.
 */
public final class MessageKeys
{
	/**
	 * The first eleven af_import keys are in alphabetical order; the last five, from af_import_add
	 * to af_import_file_filter, break that order.
	 */
	public static final String af_import_avail_attr = "af_import_avail_attr";
	public static final String af_import_enter_name = "af_import_enter_name";
	public static final String af_import_import_att = "af_import_import_att";
	public static final String af_import_review_label = "af_import_review_label";
	public static final String af_import_review_title = "af_import_review_title";
	public static final String af_import_review_title_warn = "af_import_review_title_warn";
	public static final String af_import_select_attr_title = "af_import_select_attr_title";
	public static final String af_import_select_attr_title_warn = "af_import_select_attr_title_warn";
	public static final String af_import_select_file_label = "af_import_select_file_label";
	public static final String af_import_select_file_title = "af_import_select_file_title";
	public static final String af_import_wizard_title = "af_import_wizard_title";
	public static final String af_import_add = "af_import_add";
	public static final String af_import_add_all = "af_import_add_all";
	public static final String af_import_remove = "af_import_remove";
	public static final String af_import_remove_all = "af_import_remove_all";
	public static final String af_import_file_filter = "af_import_file_filter";
	public static final String wizard_back = "wizard_back";
	public static final String wizard_next = "wizard_next";
	public static final String wizard_finish = "wizard_finish";
	public static final String wizard_cancel = "wizard_cancel";
	public static final String diff_undo = "diff_undo";
	public static final String diff_report = "diff_report";
	public static final String diff_apply = "diff_apply";
	public static final String diff_cancel = "diff_cancel";
	public static final String filter_element_types = "filter_element_types";
	public static final String auditing_icon_tooltip_column_header = "auditing_icon_tooltip_column_header";
	public static final String lbl_diff_num = "lbl_diff_num";
	public static final String lbl_elem_model = "lbl_elem_model";
	public static final String lbl_elem_root_system = "lbl_elem_root_system";
	/**
	 * These three keys and values also appear in MessageKey, and no other value is shared between
	 * the two classes. Keep both copies equal so they go on naming one entry.
	 */
	public static final String lbl_model_contrib = "lbl_model_contrib";
	public static final String lbl_model_output = "lbl_model_output";
	public static final String lbl_model_target = "lbl_model_target";
	/**
	 * The change_action and merge_action groups use some of the same verbs but are separate keys,
	 * so a text changed for one group leaves the other as it was.
	 */
	public static final String change_action_added = "change_action_added";
	public static final String change_action_changed = "change_action_changed";
	public static final String change_action_deleted = "change_action_deleted";
	public static final String merge_action_copy = "merge_action_copy";
	public static final String merge_action_delete = "merge_action_delete";
	public static final String merge_action_replace_block = "merge_action_replace_block";
	public static final String merge_action_update = "merge_action_update";
	public static final String merge_action_overwrite_block = "merge_action_overwrite_block";
	public static final String merge_action_subsystem = "merge_action_subsystem";
	public static final String merge_action_system = "merge_action_system";
	public static final String msg_null_charset = "msg_null_charset";
	public static final String msg_null_difference = "msg_null_difference";
	public static final String msg_null_elem_path = "msg_null_elem_path";
	public static final String msg_params_not_merged = "msg_params_not_merged";
	public static final String msg_system_already_open = "msg_system_already_open";
	public static final String msg_unable_to_hilite_element = "msg_unable_to_hilite_element";
	public static final String msg_unexpected_elem_type = "msg_unexpected_elem_type";
	public static final String msg_warn_cyclic_name_dependency = "msg_warn_cyclic_name_dependency";
	/**
	 * The 23 report keys include headings for a target and a contributor, with a name, path,
	 * version and date. ComparisonSession.Models holds the same four facts for each of those two
	 * sides.
	 */
	public static final String report_task_create_resources = "report_task_create_resources";
	public static final String report_task_generate_html = "report_task_generate_html";
	public static final String report_title = "report_title";
	public static final String report_summary_title = "report_summary_title";
	public static final String report_target = "report_target";
	public static final String report_contributor = "report_contributor";
	public static final String report_name = "report_name";
	public static final String report_path = "report_path";
	public static final String report_version = "report_version";
	public static final String report_date = "report_date";
	public static final String report_legend_title = "report_legend_title";
	public static final String report_added = "report_added";
	public static final String report_deleted = "report_deleted";
	public static final String report_changed = "report_changed";
	public static final String report_conflict = "report_conflict";
	public static final String report_links_title = "report_links_title";
	public static final String report_metrics_title = "report_metrics_title";
	public static final String report_total = "report_total";
	public static final String report_highlight_title = "report_highlight_title";
	public static final String report_element = "report_element";
	public static final String report_no_changes = "report_no_changes";
	public static final String report_block_info_title = "report_block_info_title";
	public static final String report_block_type = "report_block_type";
	public static final String task_connecting_to_matlab = "task_connecting_to_matlab";
	public static final String task_hilite_changes = "task_hilite_changes";
	public static final String title_system_already_open = "title_system_already_open";
	public static final String tooltip_collapse_all = "tooltip_collapse_all";
	/**
	 * These two values keep their camel-case parts exactly, because property keys are matched
	 * case-sensitively.
	 */
	public static final String tooltip_document_btnNextMergeAction = "tooltip_document_btnNextMergeAction";
	public static final String tooltip_document_btnPrevMergeAction = "tooltip_document_btnPrevMergeAction";
	public static final String tooltip_expand_all = "tooltip_expand_all";
	public static final String workspacediff_matlab_error = "workspacediff_matlab_error";

	/**
	 * As in MessageKey, these strings are inlined into calling classes at compile time, so a
	 * changed value reaches a caller only after that caller is recompiled.
	 */
	private MessageKeys()
	{
	}
}
