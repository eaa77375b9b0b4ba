/*
 * Options a content pane can offer: highlighting in the MATLAB editor and in the shown text.
 */
package jaltalio;

public enum PaneOption {
   MATLAB_HIGHLIGHT, TEXT_HIGHLIGHT
}
