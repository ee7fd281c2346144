/*
 * Tests for the AmiCalc window. Each test builds a fresh frame on the Swing event thread and
 * disposes it afterwards. The tests read the frame's private components by reflection to type
 * values, press buttons and read results. Helpers such as type, click and calculate are called
 * inside onEdt. The PDF test instead presses the button with invokeLater from the test thread,
 * polls the open windows with dialogWith for the save chooser and the message dialogs, and answers
 * them back on the event thread.
 */
package com.mirelix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Drives the window as a user would: fields are typed into and buttons are pressed with
 * doClick(), all on the event thread. Inputs are whole numbers so that any locale reads them.
 */
class AmiCalcTest {

    /** The inputs and results that start and Clear leave empty; the H₂S outlet is not among them. */
    static final String[] FORM_FIELDS = {"projectNameField", "mscfdField", "co2InletField", "h2sInletField", "co2OutletField", "psigField", "gpmField", "msfdField", "kwhField"};

    /**
     * Resolved with the default locale; expected texts come from this same bundle, so the
     * assertions hold whatever locale it resolves to.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.mirelix.data.AmiCalc");
    private AmiCalc frame;

    /**
     * Lets lambdas throw checked exceptions such as the reflection ones, which Runnable does not
     * allow.
     */
    interface EdtAction {
        void run() throws Exception;
    }

    /**
     * Runs the action on the event thread and waits for it. A caught Exception is rethrown here on
     * the caller's thread. Assertion failures are Errors, so they skip the catch and reach the
     * caller through invokeAndWait's InvocationTargetException.
     */
    static void onEdt(EdtAction action) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @BeforeEach
    void start() throws Exception {
        onEdt(() -> frame = new AmiCalc());
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frame.dispose());
    }

    @SuppressWarnings("unchecked")
    <T> T component(String fieldName) throws Exception {
        Field field = AmiCalc.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        return (T) field.get(frame);
    }

    String text(String fieldName) throws Exception {
        Object c = component(fieldName);
        // JLabel is not a JTextComponent, so labels are read separately; any other component type
        // throws ClassCastException.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
    }

    void type(String fieldName, String value) throws Exception {
        // setText fires no action, so a typed value only counts once Calculate is pressed.
        this.<JTextComponent>component(fieldName).setText(value);
    }

    void click(String fieldName) throws Exception {
        this.<AbstractButton>component(fieldName).doClick();
    }

    /** Enters flow, CO₂ in, H₂S in, CO₂ out and pressure, picks the solvent and presses Calculate. */
    void calculate(String project, String flow, String co2In, String h2sIn, String co2Out, String bar, String solvent) throws Exception {
        type("projectNameField", project);
        type("mscfdField", flow);
        type("co2InletField", co2In);
        type("h2sInletField", h2sIn);
        type("co2OutletField", co2Out);
        type("psigField", bar);
        // The radio button's field name is built from the solvent, e.g. "DEA" gives
        // "deaRadioButton".
        click(solvent.toLowerCase() + "RadioButton");
        click("calculateButton");
    }

    @Test
    void startShowsTheBundleTextsAndAnEmptyForm() throws Exception {
        onEdt(() -> {
            assertEquals(bundle.getString("frameTitle"), frame.getTitle());
            List<Component> labels = new ArrayList<>();
            find(frame.getRootPane(), JLabel.class, labels);
            // Only named labels are checked; each one's name is also its bundle key.
            labels.removeIf(label -> label.getName() == null);
            assertEquals(15, labels.size());
            for (Component label : labels) {
                assertEquals(bundle.getString(label.getName()), ((JLabel) label).getText(), label.getName());
            }
            assertEquals(bundle.getString("calculateButton"), this.<AbstractButton>component("calculateButton").getText());
            assertTrue(text("messageLabel1").contains("<i>" + bundle.getString("messageLabel1_2") + "</i>"));
            assertEquals("<html><b>" + bundle.getString("messageLabel2"), text("messageLabel2"));
            for (String field : FORM_FIELDS) {
                assertEquals("", text(field), field);
            }
            assertEquals("", text("warningLabel"));
            assertFalse(this.<AbstractButton>component("pdfButton").isEnabled());
        });
    }

    @Test
    void calculateGivesTheExampleFromTheCodeAndTurnsPdfOn() throws Exception {
        onEdt(() -> {
            // 50 bar is 725.2 psi, at or above MDEA's 700 psi threshold.
            calculate("Example", "1", "4", "20", "2", "50", "MDEA");
            assertEquals("21", text("gpmField"));
            assertEquals("4", text("msfdField"));
            assertEquals("1799", text("kwhField"));
            assertEquals("", text("warningLabel"));
            assertTrue(this.<AbstractButton>component("pdfButton").isEnabled());
        });
    }

    /** Each solvent's factor on either side of its threshold, in bar (× 14.504 to psi). */
    @ParameterizedTest(name = "{0} at {1} bar")
    @CsvSource({
        "MDEA, 48, 25, 5, false",  // 696 psi: below 700, factor 4.5
        "MDEA, 20, 25, 5, true",   // 290 psi: below 300 warns
        "DEA,  28, 26, 5, false",  // 406 psi: 400 or more, factor 4.3
        "DEA,  27, 32, 6, false",  // 392 psi: factor 3.5
        "DEA,  10, 32, 6, true",   // 145 psi: below 150 warns
        "DGA,   4, 21, 5, false",  // 58 psi
        "DGA,   3, 21, 5, true",   // 43.5 psi: below 50 warns
        "MEA,   4, 37, 9, false",
        "MEA,   3, 37, 9, true",
    })
    void solventFactorsThresholdsAndLowPressureWarning(String solvent, String bar, String gpm, String msfd, boolean warns) throws Exception {
        // Flow, CO₂ and H₂S stay fixed, so only the solvent and pressure change the results. kWh
        // is only checked for being non-empty. The PDF button is expected to be on even when the
        // warning shows.
        onEdt(() -> {
            calculate("", "1", "4", "20", "2", bar, solvent);
            assertEquals(gpm, text("gpmField"));
            assertEquals(msfd, text("msfdField"));
            assertFalse(text("kwhField").isEmpty());
            assertEquals(warns ? "<html><font color=\"red\">" + bundle.getString("warningMessage2") : "", text("warningLabel"));
            assertTrue(this.<AbstractButton>component("pdfButton").isEnabled());
        });
    }

    @Test
    void anEmptyRequiredFieldWarnsAndLeavesTheResults() throws Exception {
        onEdt(() -> {
            // A first run fills the results; the CO₂ outlet is then blanked and the pressure
            // changed. The second Calculate must warn and keep the old 21 and 1799, with PDF still
            // on.
            calculate("", "1", "4", "20", "2", "50", "MDEA");
            type("co2OutletField", "");
            type("psigField", "10");
            click("calculateButton");
            assertEquals("<html><font color=\"red\">" + bundle.getString("warningMessage1"), text("warningLabel"));
            assertEquals("21", text("gpmField"));
            assertEquals("1799", text("kwhField"));
            assertTrue(this.<AbstractButton>component("pdfButton").isEnabled());
        });
    }

    @Test
    void clearEmptiesTheFormButKeepsTheH2sOutletValue() throws Exception {
        onEdt(() -> {
            // Read before anything is typed: the H₂S outlet starts filled, and Clear must leave it
            // as it was.
            String h2sOutlet = text("h2sOutletField");
            calculate("Example", "1", "4", "20", "2", "10", "MDEA");
            click("clearButton");
            for (String field : FORM_FIELDS) {
                assertEquals("", text(field), field);
            }
            assertEquals("", text("warningLabel"));
            assertEquals(h2sOutlet, text("h2sOutletField"));
            assertFalse(h2sOutlet.isEmpty());
            assertFalse(this.<AbstractButton>component("pdfButton").isEnabled());
        });
    }

    /** Waits for a dialog that holds a component of the given type and returns that component. */
    static <T extends Component> T dialogWith(Class<T> type) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, before failing. It runs on the test thread
        // so the event thread stays free to show the dialog.
        for (int tries = 0; tries < 200; tries++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                // Only showing JDialogs are searched, so the main frame is skipped; the first
                // match in depth-first order is returned.
                if (window instanceof JDialog && window.isShowing()) {
                    List<Component> found = new ArrayList<>();
                    find(window, type, found);
                    if (!found.isEmpty()) {
                        return type.cast(found.get(0));
                    }
                }
            }
        }
        throw new AssertionError("no dialog with " + type.getSimpleName());
    }

    /**
     * Depth-first search that stops descending at a match, so components nested inside a matching
     * one are not collected.
     */
    static void find(Component c, Class<?> type, List<Component> found) {
        if (type.isInstance(c)) {
            found.add(c);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                find(child, type, found);
            }
        }
    }

    /** Presses PDF and answers the save dialog with the given file. */
    void exportTo(File file) throws Exception {
        AbstractButton pdfButton = component("pdfButton");
        // Queued rather than waited for: if the click handler opens a modal dialog, invokeAndWait
        // would not return until it closed, and this thread could not answer it.
        SwingUtilities.invokeLater(pdfButton::doClick);
        JFileChooser chooser = dialogWith(JFileChooser.class);
        onEdt(() -> {
            // The name has no extension; the test later reads report.pdf, so the export supplies
            // it.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Reads the open message or question, answers it and returns its text. */
    static String answer(int option) throws Exception {
        JOptionPane pane = dialogWith(JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        // Setting the pane's value closes its dialog and is the option the waiting code receives.
        onEdt(() -> pane.setValue(option));
        return message;
    }

    @Test
    void pdfWritesTheReportAndAsksBeforeReplacingIt(@TempDir File dir) throws Exception {
        // DEA at 62 bar, about 899 psi, with a named project so the report holds every row.
        onEdt(() -> calculate("Sour Field 7", "3", "7", "35", "1", "62", "DEA"));
        exportTo(new File(dir, "report"));
        assertEquals(bundle.getString("pdfSuccessMessage"), answer(JOptionPane.OK_OPTION));

        File pdf = new File(dir, "report.pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        // Only page 1 is read; every expected row must be on it.
        String report = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        onEdt(() -> {
            // Each row pairs a bundle label with the field whose current text must follow it after
            // one space.
            String[][] rows = {
                {"pdfPartProjectName", "projectNameField"}, {"pdfPartMMSCFD", "mscfdField"},
                {"pdfPartInlet", "co2InletField"}, {"pdfPartOutlet", "co2OutletField"},
                {"pdfPartInletPPM", "h2sInletField"}, {"pdfPartOutletPPM", "h2sOutletField"},
                {"pdfPartPressure", "psigField"}, {"pdfPartGPM", "gpmField"},
                {"pdfPartMSFD", "msfdField"}, {"pdfPartKWH", "kwhField"},
            };
            for (String[] row : rows) {
                assertTrue(report.contains(bundle.getString(row[0]) + " " + text(row[1])), row[0]);
            }
            assertTrue(report.contains(bundle.getString("pdfPartSolvent") + " DEA"));
        });

        // Kept to prove the later exports leave the file unchanged.
        byte[] written = Files.readAllBytes(pdf.toPath());
        exportTo(new File(dir, "report"));
        // The question is the bundle's format text with the file name filled in; Cancel must keep
        // the old file.
        assertEquals(String.format(bundle.getString("rewriteFileMessage"), "report.pdf"), answer(JOptionPane.CANCEL_OPTION));
        // An empty task waits until the event thread has finished the click handler and anything
        // queued before it, so the checks below see its outcome.
        onEdt(() -> { });
        assertArrayEquals(written, Files.readAllBytes(pdf.toPath()));
        // Cancelling must also write no second file beside the report.
        assertEquals(1, dir.list().length);

        // Closing the question with the window's close button keeps the file too.
        exportTo(new File(dir, "report"));
        // dialogWith returns the pane; its window ancestor is the question dialog itself.
        Window question = SwingUtilities.getWindowAncestor(dialogWith(JOptionPane.class));
        // WINDOW_CLOSING acts like the title bar's close button rather than any of the pane's
        // options.
        onEdt(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
        onEdt(() -> { });
        assertArrayEquals(written, Files.readAllBytes(pdf.toPath()));
    }
}
