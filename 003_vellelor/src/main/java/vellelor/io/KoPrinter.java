/*
 * Prints a JavaFX node. The public print shows the print dialog, scales the node to fit the
 * printer's default page, prints it, and stores the node in nodeToPrint. The private print reuses
 * that stored node with the printer held in selectedPrinterProperty, on an A4 landscape layout
 * with equal margins. The settings panel's combo box is tied to that same property.
 */
package vellelor.io;

import javafx.collections.ObservableSet;
import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.transform.Scale;

import vellelor.components.KoComboBox;
import vellelor.components.KoInputField;
import vellelor.components.PropertiesPane;
import vellelor.error.KoError;
import vellelor.property.KoObjectProperty;

public class KoPrinter {

    private Node nodeToPrint;
    private final KoObjectProperty<Printer> selectedPrinterProperty = new KoObjectProperty<>();

    public void print(Node node) {
        nodeToPrint = node;

        PrinterJob job = PrinterJob.createPrinterJob();
        if (job == null) {
            KoError.writeError("No printer available");
            return;
        }
        // Cancelling the dialog returns without printing or changing the node.
        boolean proceed = job.showPrintDialog(null);
        if (!proceed) {
            return;
        }
        PageLayout pageLayout = job.getPrinter().getDefaultPageLayout();
        double scaleX = pageLayout.getPrintableWidth() / nodeToPrint.getBoundsInLocal().getWidth();
        double scaleY = pageLayout.getPrintableHeight() / nodeToPrint.getBoundsInLocal().getHeight();
        // The smaller ratio keeps the aspect ratio and fits both sides: a 1000x1000 node on a
        // 500x700 printable area gives 0.5 and 0.7, so 0.5.
        double minimumScale = Math.min(scaleX, scaleY);
        Scale scale = new Scale(minimumScale, minimumScale);

        try {
            nodeToPrint.getTransforms().add(scale);
            boolean success = job.printPage(nodeToPrint);
            if (success) {
                job.endJob();
            }
        } finally {
            // The finally block removes the temporary scale even if printing throws, so the node
            // keeps its on-screen size.
            nodeToPrint.getTransforms().remove(scale);
        }
    }

    private void print() {
        Printer printer = selectedPrinterProperty.get();
        // A null value means no printer has been chosen yet, so nothing is printed.
        if (printer == null) {
            return;
        }
        PrinterJob job = PrinterJob.createPrinterJob(printer);
        if (job != null) {
            job.showPrintDialog(null);
            printer.getPrinterAttributes();
            PageLayout layout = printer.createPageLayout(
                    Paper.A4,
                    PageOrientation.LANDSCAPE,
                    Printer.MarginType.EQUAL);
            boolean printed = job.printPage(layout, nodeToPrint); //can pass a layout or can use default in job
            if (printed) {
                job.endJob();
            }
        }
    }

    private Pane getSettingsPanel() {

        ObservableSet<Printer> printers = Printer.getAllPrinters();
        KoComboBox<Printer> box = new KoComboBox<>();
        // The box is tied to selectedPrinterProperty, the printer that the private print reads.
        box.setProperty(selectedPrinterProperty);
        box.getItems().addAll(printers);

        PropertiesPane pPane = new PropertiesPane();
        pPane.addRow(new KoInputField(box, "Printer", "The printer to print to"));

        return pPane;
    }
}
