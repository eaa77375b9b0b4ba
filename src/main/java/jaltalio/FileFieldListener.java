/*
 * On each edit of the file field, reads the named file as XML. A readable document becomes the
 * wizard's source and fills the tree; otherwise the source, tree and selection are cleared. The
 * entered name is cleared too, so the review step suggests one for the new file.
 */
package jaltalio;

import java.io.File;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

class FileFieldListener implements DocumentListener {

	private static final Logger LOG = LoggerFactory.getLogger(FileFieldListener.class);

	private final AttributeImportWizard wizard;

	FileFieldListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		load();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		load();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		load();
	}

	private void load() {
		final File file = new File(wizard.fileField.getText().trim());
		Document doc = null;
		if (file.isFile()) {
			try {
				final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				doc = factory.newDocumentBuilder().parse(file);
			} catch (Exception ex) {
				LOG.debug("Cannot read attribute file " + file, ex);
			}
		}
		wizard.nameField.setText("");
		if (doc != null) {
			wizard.sourceFile = file;
			wizard.document = doc;
			wizard.loadTree();
		} else {
			wizard.sourceFile = null;
			wizard.document = null;
			wizard.selectedModel.clear();
			wizard.attrTree.setModel(null);
		}
		wizard.linkSteps();
	}
}
