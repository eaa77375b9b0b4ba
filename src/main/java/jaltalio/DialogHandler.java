/*
 * Shows error, info and warning dialogs on behalf of DialogHandlerBase through DialogUtil. Each
 * dialog is parented to the window set by setOwner, which is null until that is called. A null
 * title falls back to a localized default; for errors, a null message does too. Each method
 * returns true once DialogUtil returns, and false when showing the dialog throws, logging the
 * exception instead of passing it on.
 */
package jaltalio;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.component.l10n.messages.ComponentKeys;
import com.ensoftcorp.product.simmerge.l10n.messages.SimMergeKeys;

public class DialogHandler extends DialogHandlerBase {
        private static final Logger LOG = LoggerFactory.getLogger(DialogHandler.class);

        private Window owner = null;

        @Override
        public boolean showError(String message, String title, String details,
                boolean highlight) {
            try {
                // Error dialogs default both title and message; info and warning dialogs default
                // only the title.
                if (title == null) {
                    title = Messages.getString(ComponentKeys.error);
                }

                if (message == null) {
                    message = Messages.getString(SimMergeKeys.unexpected_error);
                }
                DialogUtil.showErrorDialog(owner, title, message, details, highlight);
                return true;
            } catch (Exception e) {
                LOG.error("Exception while showing error dialog", e);
                return false;
            }
        }

        @Override
        public boolean showInfo(String message, String title, String details) {
            try {
                if (title == null) {
                    title = Messages.getString(ComponentKeys.information);
                }
                DialogUtil.showInfoDialog(owner, title, message, details);
                return true;
            } catch (Exception e) {
                LOG.error("Exception while showing info dialog", e);
                return false;
            }
        }

        @Override
        public boolean showWarning(String message, String title, String details) {
            try {
                if (title == null) {
                    title = Messages.getString(ComponentKeys.warning);
                }
                DialogUtil.showWarningDialog(owner, title, message, details);
                return true;
            } catch (Exception e) {
                LOG.error("Exception while showing warning dialog", e);
                return false;
            }
        }

        /**
         * Until this is called, dialogs are shown with a null owner.
         */
        public void setOwner(Window owner) {
            this.owner = owner;
        }
}
