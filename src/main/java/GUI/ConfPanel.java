/*
 * Shows a two-column table of named options and lets the user edit their values in place. The
 * options map is the only store: the table model reads rows from it by position and writes edits
 * back into it. The cell editor checks each row's stored value to choose a directory chooser for
 * File values, a combo box's first child for JComboBox values, or a text field otherwise. Edits
 * reach outside code through addActionListener, which turns each model update into an ActionEvent
 * whose command is the option name.
 */
package GUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class ConfPanel extends JScrollPane {

	/**
	 * Insertion order fixes the row order; putting an existing key again keeps its row, so
	 * setOption can update a value without moving it.
	 */
	HashMap<String,Object>options = new LinkedHashMap<String,Object>();

	OptionTableModel mdl = new OptionTableModel();

	class ConfTableCellEditor extends DefaultCellEditor implements TableCellEditor{

    	/**
    	 * 0 when the row being edited holds a File, 1 for plain text; decides whether
    	 * getCellEditorValue returns a File or a String.
    	 */
    	int flg;
    	private JTextField textField;
    	private JFileChooser fileChooser;
    	private JSpinner field = new JSpinner();
    	String file;
    	ConfTableCellEditor(){
    		super(new JTextField());
    		textField = new JTextField();
    		fileChooser = new JFileChooser();
    		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	}
    	@Override
    	public Object getCellEditorValue() {
    		// Returning a File keeps the option's type, so the next edit of this row still uses
    		// the directory chooser.
    		if(flg == 0) {
    			return new File(file);
    		}else{
    			return textField.getText();
    		}
    	}

    	@Override
    	public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row, int column) {
    		// Rows map to keys by position in the map's insertion order, the same mapping
    		// OptionTableModel.getValueAt uses.
    		String k = (String)options.keySet().toArray()[row];
    		if(options.get(k) instanceof File){
    			flg = 0;
    			file =  value.toString();
				// File options are edited through a directory chooser opened after the editor is shown
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						fileChooser.setSelectedFile(new File(file));
						if(fileChooser.showOpenDialog(textField)==JFileChooser.APPROVE_OPTION)
	    					file = fileChooser.getSelectedFile().getAbsolutePath();
						// Editing stops whether or not the dialog was approved; on cancel file
						// still holds the old path, so the value stays the same.
						fireEditingStopped();
					}
				});
    			textField.setText(file);
    			return textField;
    		}else if(options.get(k) instanceof JComboBox){
    			return ((JComboBox)options.get(k)).getComponent(0);

    		}else{
    			flg = 1;
    			textField.setText(value.toString());
    			return textField;
    		}
    	}
    }
	public ConfPanel(){
		// tbl is built from mdl in its field initializer, which runs before this constructor body,
		// so mdl is already set here.
		tbl.setModel(mdl);
		TableCellEditor ce = new ConfTableCellEditor();
		// Only the VALUE column gets the custom editor; column 0 is not editable anyway.
		tbl.getColumnModel().getColumn(1).setCellEditor(ce);
		setViewportView(tbl);
		// The height of 80 sets the panel's starting height inside the split pane; the width is
		// left to the layout.
		setPreferredSize(new Dimension(1,80));
	}
	JTable tbl = new JTable(mdl);
	public void addActionListener(final ActionListener l){
		// The model holds a single listener, so this replaces any earlier one, including the one
		// the JTable registered when the model was set.
		mdl.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				int rowIndex = e.getFirstRow();
				System.out.println(rowIndex);
				String key = (String)((OptionTableModel)e.getSource()).getValueAt(rowIndex, 0);
				// The option name becomes the action command, and the event id is the
				// TableModelEvent type, UPDATE for edits.
				l.actionPerformed(new ActionEvent(e.getSource(), e.getType(), key));
			}
		});
	}
	public void setOption(String name,Object value){
		options.put(name, value);
		tbl.revalidate();
		tbl.repaint();

	}
	public void addOption(String name,Object value){
		setOption(name,value);
	}

	public String getOptionValue(String key){
		if(options.get(key) instanceof File)return ((File)options.get(key)).getAbsolutePath();
		// Values other than File must be Strings here, or the cast throws ClassCastException.
		return (String)options.get(key);
	}
	class OptionTableModel implements TableModel {

		TableModelListener l;
		@Override
		public int getRowCount() { return options.size(); }

		@Override
		public int getColumnCount() { return 2; }

		@Override
		public String getColumnName(int columnIndex) {
			// Index 0 gives OPTION and index 1 gives VALUE.
			return "OPTION,VALUE".split(",")[columnIndex];
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) { return String.class; }

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex != 0;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			String key = (String)options.keySet().toArray()[rowIndex];
    		if(columnIndex == 0) return key;
    		return options.get(key).toString();
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			String key = (String)options.keySet().toArray()[rowIndex];
			// Stores the editor's value as is, so a File stays a File and text stays a String.
			options.put(key, aValue);
			if(l!=null){
				// Reports an update of just this one row, in column 1.
				TableModelEvent e = new TableModelEvent(mdl, rowIndex, rowIndex, 1, TableModelEvent.UPDATE);
				l.tableChanged(e);
			}
		}

		@Override
		public void addTableModelListener(TableModelListener l) {
			this.l = l;
		}

		@Override
		public void removeTableModelListener(TableModelListener l) {
		}
	}
}
