/*
 * The diff window of one comparison or merge. It loads the document's models through the MATLAB
 * session, compares them and shows the result in a ModelDiffPanel cell, with the model names above
 * and the change counts below. Merge actions run on the output model; Apply saves it and Cancel
 * closes the window without saving.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.product.simmerge.ComparisonSession;
import com.ensoftcorp.product.simmerge.MergeOptions;
import com.ensoftcorp.product.simmerge.SimMergeDocument;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

import matlabstub.MatlabEngine;

public class DiffTreeModel extends JFrame implements EditListener
{
	private static final Logger log = LoggerFactory.getLogger(DiffTreeModel.class);

	final CellKey firstCellKey = new CellKey("Differences");
	final CellKey secondCellKey = new CellKey("Models");
	final CellKey thirdCellKey = new CellKey("Attributes");
	final CellKey fourthCellKey = new CellKey("Report");
	/** Default cell size when no bounds are stored. */
	final JComponent sizeReference = new JPanel();

	private final SimMergeDocument document;
	private final MatlabWorkspace workspace = new MatlabWorkspace(new MatlabEngine());
	private final ModelApi api = MatlabConnector.connect(workspace);
	private final ModelInfo modelInfo = new ModelInfo();
	private final DiffPanelModel panelModel = new DiffPanelModel();
	/** Contributor names of merged elements that got another name in the output model. */
	private final HashMap<Object, Object> mappings = new HashMap<>();
	private final ModelDiffPanel diffPanel;
	private final StatusBar statusBar;
	private final File target;

	/**
	 * Loads and compares the document's models; with interactive false the window is built but
	 * its cells are not laid out for display.
	 */
	public DiffTreeModel(SimMergeDocument doc, boolean interactive) throws IOException
	{
		this.document = doc;
		setName(doc.getLeft().getName() + " / " + doc.getRight().getName());
		setTitle(getName());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		target = prepareTarget(doc);
		modelInfo.setName(Role.Left, doc.getLeft().getName());
		modelInfo.setName(Role.Right, doc.getRight().getName());
		if (doc.getBase() != null)
			modelInfo.setName(Role.Base, doc.getBase().getName());
		if (hasOutput())
			modelInfo.setName(Role.Output, doc.getOutput().getName());

		try
		{
			Element base = doc.getBase() == null ? null : ModelReader.read(api, doc.getBase(), doc.getBaseSubsystem());
			Element left = ModelReader.read(api, target, doc.getLeftSubsystem());
			Element right = ModelReader.read(api, doc.getRight(), doc.getRightSubsystem());
			// merge actions bring the changes of a change's target side into the model of its
			// contributor side, so the right model is compared against the left one (in a merge
			// the output); once the actions are made, the sides are turned back for the window
			doc.compare(base, right, left, quietProgress());
			swapSides(getResult());
		}
		catch (ModelException e)
		{
			throw new IOException(e.getMessage(), e);
		}
		EditorService.getInstance().getIdentityMappings().record(getResult().getRoot());

		diffPanel = new ModelDiffPanel(this);
		diffPanel.setModel(new ElementTreeModel(getResult().getRoot()));
		statusBar = new StatusBar(doc.getSetup());
		panelModel.addEditListener(this);

		setJMenuBar(new EditMenuBar().createMenuBar());
		setLayout(new BorderLayout());
		add(createToolBar(), BorderLayout.NORTH);
		JDesktopPane cells = new JDesktopPane();
		add(cells, BorderLayout.CENTER);
		add(statusBar, BorderLayout.SOUTH);
		sizeReference.setSize(900, 420);
		CellBoundsAction renderer = new CellBoundsAction(this, 900, 420);
		CellComponent modelsCell = renderer.createCellComponent(secondCellKey);
		ModelFieldsPanel fields = new ModelFieldsPanel(this, getMergeOptions());
		modelsCell.add(fields);
		// the fields show where the selected difference lies in each model
		diffPanel.addTreeSelectionListener(e -> {
			DiffNode node = e.getNewLeadSelectionPath() == null ? null
					: (DiffNode) e.getNewLeadSelectionPath().getLastPathComponent();
			fields.setFieldText(Role.Left, node == null ? "" : node.getTargetPath());
			fields.setFieldText(Role.Right, node == null ? "" : node.getContributorPath());
		});
		CellComponent diffCell = renderer.createCellComponent(firstCellKey);
		diffCell.add(diffPanel);
		// without remembered bounds the model fields sit at the top and the differences below them
		if (Preferences.getInstance().secondCellBounds.getValue() == null)
			modelsCell.setBounds(0, 0, modelsCell.getWidth(), modelsCell.getPreferredSize().height);
		if (Preferences.getInstance().firstCellBounds.getValue() == null)
			diffCell.setLocation(0, modelsCell.getY() + modelsCell.getHeight());
		setSize(1000, 700);
		if (interactive)
		{
			cells.add(modelsCell);
			cells.add(diffCell);
			modelsCell.setVisible(true);
			diffCell.setVisible(true);
		}
		updateStats();
	}

	private static void swapSides(DiffNode node)
	{
		if (node.getChange() instanceof ElementChange)
			((ElementChange) node.getChange()).swapSides();
		for (DiffNode child : node.getChildren())
			swapSides(child);
	}

	private static ProgressBuilder quietProgress()
	{
		return new ProgressBuilder()
		{
			@Override
			protected void report(double position)
			{
			}

			@Override
			protected boolean isCanceled()
			{
				return false;
			}
		};
	}

	/** In merge mode with its own output file, the output starts as a copy of the left model. */
	private static File prepareTarget(SimMergeDocument doc) throws IOException
	{
		if (doc.getSetup().isMerge() && !doc.getOutput().equals(doc.getLeft()))
			Files.copy(doc.getLeft().toPath(), doc.getOutput().toPath(), StandardCopyOption.REPLACE_EXISTING);
		return doc.getSetup().isMerge() ? doc.getOutput() : doc.getLeft();
	}

	private JToolBar createToolBar()
	{
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.add(diffPanel.getExpandAllAction());
		bar.add(diffPanel.getCollapseAllAction());
		JButton undo = new JButton(Messages.getString(MessageKeys.diff_undo));
		undo.addActionListener(e -> {
			if (EditorService.getInstance().getUndoManager().canUndo())
				EditorService.getInstance().getUndoManager().undo();
			// the undone action's node has refreshed its state (a renamed block its name); show it and the counts
			refreshChildren(getResult());
			diffPanel.repaint();
			updateStats();
		});
		JButton report = new JButton(Messages.getString(MessageKeys.diff_report));
		report.addActionListener(e -> writeReport());
		bar.add(undo);
		bar.add(report);
		if (hasOutput())
		{
			JButton apply = new JButton(Messages.getString(MessageKeys.diff_apply));
			apply.addActionListener(new ApplyAction(panelModel));
			bar.add(apply);
		}
		JButton cancel = new JButton(Messages.getString(MessageKeys.diff_cancel));
		cancel.addActionListener(new CancelAction(panelModel));
		bar.add(cancel);
		return bar;
	}

	private void refreshChildren(DiffNode node)
	{
		for (DiffNode child : node.getChildren())
		{
			diffPanel.getModel().refreshNode(child);
			refreshChildren(child);
		}
	}

	/** Writes the HTML report beside the left model and opens it in the browser. */
	void writeReport()
	{
		File reportFile = new File(document.getLeft().getParentFile(), PathEncoder.toModelName(document.getLeft()) + "_report.html");
		ReportTask task = new ReportTask(this, reportFile, new ReportSettings(), false);
		boolean written;
		try
		{
			written = task.run(new NullProgressMonitor());
		}
		catch (SecurityException e)
		{
			// the licensed edition has no HTML reports
			log.info(e.getMessage());
			MessageDialogs.showWarning(e.getMessage(), getTitle());
			return;
		}
		if (written)
		{
			try
			{
				DesktopUi.openUrl(reportFile.toURI().toURL());
			}
			catch (java.net.MalformedURLException e)
			{
				log.warn("Cannot open {}", reportFile, e);
			}
		}
	}

	/** Runs the node's merge action on the output model and refreshes the window. */
	public void applyNode(DiffNode node)
	{
		MergeAction action = node.getTargetResult();
		if (action == null || !action.isEnabled())
			return;
		action.execute(mappings, api, ExecutionMode.FIRST_TIME_EXECUTION);
		node.refreshState();
		diffPanel.getModel().refreshSubtree(node);
		updateStats();
	}

	public void updateStats()
	{
		statusBar.setStats(MergeStats.of(getResult().getRoot()));
	}

	/** Colors the node's element in the model of the given role. */
	public void showElement(DiffNode node, ModelRole role)
	{
		new Highlighter(quietProgress(), role, api, false).highlightNode(node, true);
	}

	/** Saves the output model. */
	@Override
	public void onApply()
	{
		api.eval("save_system(" + PathEncoder.quote(PathEncoder.toModelName(target)) + ")");
		log.info("Saved {}", target);
	}

	@Override
	public void onCancel()
	{
		dispose();
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}

	public boolean isOutputMode()
	{
		return document.getSetup().isMerge();
	}

	public boolean hasOutput()
	{
		return document.getSetup().isMerge();
	}

	public ModelInfo getSources()
	{
		return modelInfo;
	}

	public ModelInfo getModelInfo()
	{
		return modelInfo;
	}

	public MergeOptions getMergeOptions()
	{
		return document.getOptions();
	}

	public ComparisonSession.Models getModels()
	{
		return document.getSession().getModels();
	}

	public MatlabWorkspace getConnectionInfo()
	{
		return workspace;
	}

	/** The root node of the comparison's differences. */
	public DiffNode getResult()
	{
		return document.getResult().getRoot();
	}

	public ComparisonSettings getComparisonSettings()
	{
		return document.getComparisonSettings();
	}
}
