/*
 * A JXTable that always works through a DefaultTableModel installed by its constructor. It adds
 * helpers that add, insert, replace, read and remove rows by index, and that clear columns.
 * Several helpers catch any exception and return quietly, so a bad index leaves the table
 * unchanged or yields an empty or null value instead of throwing. Selection and column visibility
 * go through the JXTable selection model and its column extensions.
 */
package iras.components;

import iras.error.ErrorHandler;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public class IrasJTable extends JXTable
{
    public IrasJTable()
    {
        super();
        // Every helper below casts getModel() to DefaultTableModel, so a later setModel with
        // another model type makes those casts throw ClassCastException.
        DefaultTableModel model = new DefaultTableModel();
        setModel(model);
    }
    
    public void addColumn(String name)
    {
        DefaultTableModel model = (DefaultTableModel)getModel();
        model.addColumn(name);
    }
    
    public void clearColumns()
    {
        DefaultTableModel model = (DefaultTableModel)getModel();
        model.setColumnCount(0);
    }

    public void addRow(Object[] data)
    {
        DefaultTableModel model = (DefaultTableModel)getModel();
        model.addRow(data);
    }
    
    public void removeRow(int row)
    {
        try
        {
            // An out-of-range row makes removeRow throw, and the empty catch turns that into a
            // no-op.
            DefaultTableModel model = (DefaultTableModel)getModel();
            model.removeRow(row);
        }
        catch (Exception e) { }
    }
    
    public void insertRow(int row, Object[] data)
    {
        DefaultTableModel model = (DefaultTableModel)getModel();
        model.insertRow(row, data);
    }
    
    public void setRow(Object[] data, int row)
    {
        try
        {
            DefaultTableModel model = (DefaultTableModel)getModel();
            // Rows are written only when the array matches the column count exactly; with 3
            // columns, a 2-element array returns without changing anything.
            if (data.length != model.getColumnCount()) return;
            
            for (int i = 0; i < model.getColumnCount(); i++)
                model.setValueAt(data[i], row, i);
        }
        catch (Exception e) { }
    }
    
    public int numRows()
    {
        DefaultTableModel model = (DefaultTableModel)getModel();
        return model.getRowCount();
    }
    
    public void reset()
    {
        try
        {
            while (numRows() > 0) removeRow(0);
        }
        catch (Exception e)
        {
            ErrorHandler.display(e);
        }        
    }
    
    public Object[] getData(int row)
    {
        Object[] array = new Object[0];
        try
        {
            DefaultTableModel model = (DefaultTableModel)getModel();
            
            // If a read fails part way, the array keeps the values read so far and null for the
            // rest; the zero-length array is returned only if the failure comes before this
            // allocation.
            array = new Object[model.getColumnCount()];
            for (int i = 0; i < model.getColumnCount(); i++)
                array[i] = model.getValueAt(row, i);            
        }
        catch (Exception e) { }
        
        return array;
    }
    
    public void setSelectedRow(int row)
    {
        setSelectedRows(new int[]{row});
    }
    
    public void setSelectedRows(int[] rows)
    {
        ListSelectionModel model = getSelectionModel();
        model.clearSelection();
        
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;        
        
        for (int i = 0; i < rows.length; i++)
        {
            model.addSelectionInterval(rows[i], rows[i]);
            min = Math.min(min, rows[i]); // Keep track of the lowest row.
            max = Math.max(max, rows[i]); // Keep track of the highest row.
        }
        
        // Scrolls so the lowest selected row's first cell is visible; with rows {7, 2, 5} it shows
        // row 2.
        scrollRectToVisible(getCellRect(min, 0, false));        
    }
    
    public void setColumnVisible(int index, boolean value)
    {
        if (index < 0) return;
        
        // The model's column name is used as the identifier to look up the column extension; if
        // none is found, nothing changes.
        Object  o   = getModel().getColumnName(index);
        TableColumnExt ext = getColumnExt(o);
        if (ext == null) return;
        
        ext.setVisible(value);
    }        
    

    @Override
    public Object getValueAt(int rIndex, int cIndex)
    {
        try
        {
            // Any exception, such as an index past the current rows or columns, becomes a null
            // result instead.
            return super.getValueAt(rIndex, cIndex);
        }
        catch (Exception e) { return null; }
    }
    
    
}
