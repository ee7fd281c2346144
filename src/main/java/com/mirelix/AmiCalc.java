/*
 * Swing window that takes gas-treating inputs, estimates plant size, fuel gas and electrical use
 * for a chosen amine solvent, and can export inputs, results and a fixed price list to a PDF. The
 * constructor builds the designer layout, replaces the text of named labels from a resource
 * bundle, then clears the inputs and disables export. Calculate parses five numeric fields, picks
 * a per-solvent divisor and pressure floor, and writes rounded results into read-only formatted
 * fields. The PDF export then reads the current field texts, the selected radio button and the
 * warning label, so those texts are the only shared state between the two actions. All bundle
 * lookups prefer a "_Metric" variant of each key.
 */
package com.mirelix;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Single window that keeps all its state in its Swing fields; there is no separate model, so the
 * text of the result fields and of warningLabel is the only record of a calculation that the PDF
 * export can read.
 */
public class AmiCalc extends javax.swing.JFrame {

    /**
     * Suffix shared by the save-dialog filter and by the step that appends it to a chosen name;
     * String.endsWith is case-sensitive, so a name ending in ".PDF" still gets ".pdf" appended.
     */
    private static final String pdfExtension = ".pdf";
    /**
     * Bundle behind the title, the label texts, the messages and every PDF caption; it stays null
     * when the lookup in the constructor fails.
     */
    private ResourceBundle resBundle;
    
    private static final boolean isMetric = true;
    
    /**
     * The order matters here: the component fields exist only after initComponents, localization
     * must follow it, and the clear call must run after both so the designer's sample values are
     * wiped and the PDF button starts disabled.
     */
    public AmiCalc() {
        
        try {
            // The base name is this class's package plus ".data.AmiCalc", resolved for the default
            // locale, so locale-specific property files beside the images select the language.
            resBundle = ResourceBundle.getBundle(this.getClass().getPackage().getName() + ".data.AmiCalc", Locale.getDefault());
        } catch (MissingResourceException ex) {
            // A missing bundle is only logged; resBundle then stays null and localizeComponents
            // skips its work.
            Logger.getLogger(AmiCalc.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage());
        }
        
        // A path without a leading "/" is resolved by Class.getResource relative to this class's
        // package, so the icon is expected in the data subpackage.
        setIconImage(this.getToolkit().getImage(getClass().getResource("data/amicalc32.gif")));
        // Goes through getStringByKey, so "frameTitle_Metric" wins over "frameTitle" when both
        // exist.
        setTitle(getStringByKey(resBundle, "frameTitle"));
        
        initComponents();
        
        localizeComponents();
        
        // Passing null works because the clear handler never reads its event; this call also
        // empties the sample values set in initComponents before the window is first shown.
        clearButtonActionPerformed(null);
        // These calls replace the logo icons set in initComponents with images whose classpath
        // locations come from the bundle keys acLogo and ngLogo, so each locale can show its own
        // artwork.
        acLogoLabel.setIcon(new ImageIcon(getClass().getResource(getStringByKey(resBundle, "acLogo"))));
        ngLogoLabel.setIcon(new ImageIcon(getClass().getResource(getStringByKey(resBundle, "ngLogo"))));
        
        // Each of these five panels is lightened once from the background it has at this point,
        // which sets the results and price areas apart from the rest of the frame.
        pricePanel.setBackground(pricePanel.getBackground().brighter());
        resultsPanel.setBackground(resultsPanel.getBackground().brighter());
        resultsPanel1.setBackground(resultsPanel1.getBackground().brighter());
        resultsPanel2.setBackground(resultsPanel2.getBackground().brighter());
        resultsPanel3.setBackground(resultsPanel3.getBackground().brighter());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the whole component tree with English text and sample input values, most of which
        // is replaced before display. Labels given a name through setName become localization
        // targets in localizeComponents; unnamed labels such as warningLabel, messageLabel1 and
        // messageLabel2 keep what is set here or later in code. Fields and labels sit in two
        // separate GridLayout columns, so each field is paired with its label only by the order of
        // the add calls, and both columns must change together.
        solventGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        acLogoLabel = new javax.swing.JLabel();
        ngLogoLabel = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        contactsLabel = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        resultsPanel = new javax.swing.JPanel();
        resultsLabel = new javax.swing.JLabel();
        resultsPanel1 = new javax.swing.JPanel();
        resultsPanel2 = new javax.swing.JPanel();
        gpmField = new javax.swing.JFormattedTextField();
        msfdField = new javax.swing.JFormattedTextField();
        kwhField = new javax.swing.JFormattedTextField();
        resultsPanel3 = new javax.swing.JPanel();
        gpmLabel = new javax.swing.JLabel();
        msfdLabel = new javax.swing.JLabel();
        kwhLabel = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        projectNameField = new javax.swing.JTextField();
        mscfdField = new javax.swing.JFormattedTextField();
        co2InletField = new javax.swing.JFormattedTextField();
        h2sInletField = new javax.swing.JFormattedTextField();
        co2OutletField = new javax.swing.JFormattedTextField();
        h2sOutletField = new javax.swing.JTextField();
        psigField = new javax.swing.JFormattedTextField();
        jPanel2 = new javax.swing.JPanel();
        projectNameLabel = new javax.swing.JLabel();
        mscfdLabel = new javax.swing.JLabel();
        co2InletLabel = new javax.swing.JLabel();
        h2sInletLabel = new javax.swing.JLabel();
        co2OutletLabel = new javax.swing.JLabel();
        h2sOutletLabel = new javax.swing.JLabel();
        psigLabel = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        solventLabel = new javax.swing.JLabel();
        mdeaRadioButton = new javax.swing.JRadioButton();
        deaRadioButton = new javax.swing.JRadioButton();
        dgaRadioButton = new javax.swing.JRadioButton();
        meaRadioButton = new javax.swing.JRadioButton();
        jPanel16 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        calculateButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        warningLabel = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        pricePanel = new javax.swing.JPanel();
        table1Label = new javax.swing.JLabel();
        messageLabel1 = new javax.swing.JLabel();
        tableLabel2 = new javax.swing.JLabel();
        messageLabel2 = new javax.swing.JLabel();

        // Closing the window ends the whole application.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The frame size comes only from pack, here and again in main.
        setResizable(false);

        mainPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        mainPanel.setLayout(new java.awt.BorderLayout());

        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 20, 20));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        acLogoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        acLogoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/mirelix/data/amicalc_logo.png"))); // NOI18N
        acLogoLabel.setAlignmentX(0.5F);
        jPanel4.add(acLogoLabel, java.awt.BorderLayout.NORTH);

        ngLogoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ngLogoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/mirelix/data/mirelix_logo.png"))); // NOI18N
        jPanel4.add(ngLogoLabel, java.awt.BorderLayout.SOUTH);

        jPanel3.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 0, 40, 0));
        jPanel5.setLayout(new java.awt.BorderLayout());

        contactsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        contactsLabel.setText("<html><center>1-800-555-0100<br>info@vendor.example<br>www.vendor.example");
        contactsLabel.setName("contactsLabel"); // NOI18N
        jPanel5.add(contactsLabel, java.awt.BorderLayout.NORTH);

        jPanel3.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanel9.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel12.setLayout(new java.awt.BorderLayout());

        // The empty bottom border keeps a 20-pixel gap between the results box and the solvent row
        // below it.
        jPanel14.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 20, 0));
        jPanel14.setLayout(new java.awt.BorderLayout());

        resultsPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createTitledBorder(""), javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0)));
        resultsPanel.setLayout(new java.awt.BorderLayout());

        resultsLabel.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        resultsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        resultsLabel.setText("<html><b>Results*</b></html>");
        resultsLabel.setName("resultsLabel"); // NOI18N
        resultsPanel.add(resultsLabel, java.awt.BorderLayout.NORTH);

        resultsPanel1.setLayout(new java.awt.BorderLayout());

        resultsPanel2.setAlignmentY(1.0F);
        // Three rows, matched by order with the three labels in resultsPanel3.
        resultsPanel2.setLayout(new java.awt.GridLayout(3, 1, 10, 3));

        // The three result fields are read-only, and their "#0" formatter is what Calculate calls
        // through getFormatter().valueToString, so this pattern sets the whole-number rounding
        // seen on screen and copied into the PDF.
        gpmField.setColumns(8);
        gpmField.setEditable(false);
        gpmField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        gpmField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        resultsPanel2.add(gpmField);

        msfdField.setColumns(8);
        msfdField.setEditable(false);
        msfdField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        msfdField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        resultsPanel2.add(msfdField);

        kwhField.setColumns(8);
        kwhField.setEditable(false);
        kwhField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        kwhField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        resultsPanel2.add(kwhField);

        resultsPanel1.add(resultsPanel2, java.awt.BorderLayout.WEST);

        resultsPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        resultsPanel3.setLayout(new java.awt.GridLayout(3, 1, 10, 3));

        gpmLabel.setLabelFor(gpmField);
        gpmLabel.setText("Amine Plant Size (gpm)");
        gpmLabel.setName("gpmLabel"); // NOI18N
        resultsPanel3.add(gpmLabel);

        msfdLabel.setLabelFor(msfdField);
        msfdLabel.setText("Fuel Gas Consumption (MSCFD)");
        msfdLabel.setName("msfdLabel"); // NOI18N
        resultsPanel3.add(msfdLabel);

        kwhLabel.setLabelFor(kwhField);
        kwhLabel.setText("Electrical Usage (kWh/day)");
        kwhLabel.setName("kwhLabel"); // NOI18N
        resultsPanel3.add(kwhLabel);

        resultsPanel1.add(resultsPanel3, java.awt.BorderLayout.EAST);

        resultsPanel.add(resultsPanel1, java.awt.BorderLayout.CENTER);

        jPanel14.add(resultsPanel, java.awt.BorderLayout.SOUTH);

        jPanel12.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel11.add(jPanel12, java.awt.BorderLayout.EAST);

        jPanel6.setLayout(new java.awt.BorderLayout());

        // Seven rows, matched one to one, in order, with the labels added to jPanel2.
        jPanel1.setLayout(new java.awt.GridLayout(7, 1, 10, 3));

        projectNameField.setColumns(8);
        projectNameField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // These sample values never reach the user, because the constructor clears every field
        // except h2sOutletField.
        projectNameField.setText("sample");
        // The explicit focus chain runs through the project name, the numeric inputs, the four
        // solvent buttons and the three buttons, then from Clear back to the project name.
        projectNameField.setNextFocusableComponent(mscfdField);
        jPanel1.add(projectNameField);

        mscfdField.setColumns(8);
        // Calculate reads the field text with its own NumberFormat, independently of this
        // formatter's committed value, so uncommitted typing is still used.
        mscfdField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        mscfdField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        mscfdField.setText("1000.00");
        mscfdField.setNextFocusableComponent(co2InletField);
        jPanel1.add(mscfdField);

        co2InletField.setColumns(8);
        co2InletField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        co2InletField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        co2InletField.setText("4");
        co2InletField.setNextFocusableComponent(h2sInletField);
        jPanel1.add(co2InletField);

        h2sInletField.setColumns(8);
        // H2S inlet and pressure use a whole-number pattern, while flow and the two CO2 fields
        // allow two decimals.
        h2sInletField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        h2sInletField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        h2sInletField.setText("20");
        h2sInletField.setNextFocusableComponent(co2OutletField);
        jPanel1.add(h2sInletField);

        co2OutletField.setColumns(8);
        co2OutletField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        co2OutletField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        co2OutletField.setText("2");
        co2OutletField.setNextFocusableComponent(psigField);
        jPanel1.add(co2OutletField);

        // A plain, non-editable JTextField with a fixed value: Clear leaves it untouched and
        // Calculate never reads it, so this text goes unchanged into the PDF row for outlet H2S.
        h2sOutletField.setColumns(8);
        h2sOutletField.setEditable(false);
        h2sOutletField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        h2sOutletField.setText("4");
        jPanel1.add(h2sOutletField);

        psigField.setColumns(8);
        psigField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        psigField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        psigField.setText("700");
        psigField.setNextFocusableComponent(mdeaRadioButton);
        jPanel1.add(psigField);

        jPanel6.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        // Label column; its row order must match the field column in jPanel1.
        jPanel2.setLayout(new java.awt.GridLayout(7, 1, 10, 3));

        projectNameLabel.setLabelFor(projectNameField);
        projectNameLabel.setText("Project Name");
        projectNameLabel.setName("projectNameLabel"); // NOI18N
        jPanel2.add(projectNameLabel);

        mscfdLabel.setLabelFor(mscfdField);
        mscfdLabel.setText("MMSCFD");
        mscfdLabel.setName("mscfdLabel"); // NOI18N
        jPanel2.add(mscfdLabel);

        co2InletLabel.setLabelFor(co2InletField);
        co2InletLabel.setText("% CO₂ Inlet");
        co2InletLabel.setName("co2InletLabel"); // NOI18N
        jPanel2.add(co2InletLabel);

        h2sInletLabel.setLabelFor(h2sInletField);
        h2sInletLabel.setText("H₂S Inlet ppm");
        h2sInletLabel.setName("h2sInletLabel"); // NOI18N
        jPanel2.add(h2sInletLabel);

        co2OutletLabel.setLabelFor(co2OutletField);
        co2OutletLabel.setText("% CO₂ Outlet");
        co2OutletLabel.setName("co2OutletLabel"); // NOI18N
        jPanel2.add(co2OutletLabel);

        h2sOutletLabel.setLabelFor(h2sOutletField);
        h2sOutletLabel.setText("H₂S Outlet ppm");
        h2sOutletLabel.setName("h2sOutletLabel"); // NOI18N
        jPanel2.add(h2sOutletLabel);

        psigLabel.setLabelFor(psigField);
        psigLabel.setText("Pressure (psig)");
        psigLabel.setName("psigLabel"); // NOI18N
        jPanel2.add(psigLabel);

        jPanel6.add(jPanel2, java.awt.BorderLayout.EAST);

        jPanel11.add(jPanel6, java.awt.BorderLayout.WEST);

        jPanel10.add(jPanel11, java.awt.BorderLayout.CENTER);

        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 0, 0, 0));
        // Stacks the solvent row above the button-and-warning block vertically.
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.Y_AXIS));

        solventLabel.setText("Solvent:");
        solventLabel.setName("solventLabel"); // NOI18N
        jPanel15.add(solventLabel);

        // The ButtonGroup makes the four solvent buttons mutually exclusive; MDEA starts selected
        // and the group lets the user switch the selection but not clear it, so the solvent
        // branches in Calculate and the PDF export always find a selected button.
        solventGroup.add(mdeaRadioButton);
        mdeaRadioButton.setSelected(true);
        mdeaRadioButton.setText("MDEA");
        mdeaRadioButton.setNextFocusableComponent(deaRadioButton);
        jPanel15.add(mdeaRadioButton);

        solventGroup.add(deaRadioButton);
        deaRadioButton.setText("DEA");
        deaRadioButton.setNextFocusableComponent(dgaRadioButton);
        jPanel15.add(deaRadioButton);

        solventGroup.add(dgaRadioButton);
        dgaRadioButton.setText("DGA");
        dgaRadioButton.setNextFocusableComponent(meaRadioButton);
        jPanel15.add(dgaRadioButton);

        solventGroup.add(meaRadioButton);
        meaRadioButton.setText("MEA");
        meaRadioButton.setNextFocusableComponent(calculateButton);
        jPanel15.add(meaRadioButton);

        jPanel7.add(jPanel15);

        // Two rows: the three action buttons on top, the warning message beneath them.
        jPanel16.setLayout(new java.awt.GridLayout(2, 1));

        calculateButton.setText("Calculate");
        calculateButton.setName("calculateButton"); // NOI18N
        calculateButton.setNextFocusableComponent(pdfButton);
        // Each anonymous listener only forwards to a private handler, which keeps the handlers
        // callable directly, as the constructor does with the clear handler.
        calculateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calculateButtonActionPerformed(evt);
            }
        });
        jPanel17.add(calculateButton);

        pdfButton.setText("PDF");
        pdfButton.setName("pdfButton"); // NOI18N
        pdfButton.setNextFocusableComponent(clearButton);
        pdfButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });
        jPanel17.add(pdfButton);

        clearButton.setText("Clear");
        clearButton.setName("clearButton"); // NOI18N
        clearButton.setNextFocusableComponent(projectNameField);
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        jPanel17.add(clearButton);

        jPanel16.add(jPanel17);

        warningLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text, removed by the constructor's clear call; afterwards only Calculate
        // writes red HTML warnings here.
        warningLabel.setText("Warning message");
        warningLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jPanel16.add(warningLabel);

        jPanel7.add(jPanel16);

        jPanel10.add(jPanel7, java.awt.BorderLayout.SOUTH);

        jPanel9.add(jPanel10, java.awt.BorderLayout.CENTER);

        mainPanel.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel8.setLayout(new java.awt.BorderLayout());

        pricePanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        pricePanel.setLayout(new java.awt.BorderLayout());

        table1Label.setFont(new java.awt.Font("Arial", 0, 13));
        // These prices are fixed in this HTML and typed again as literals in the PDF export, so a
        // price change must be made in both places. The label is named, so with a bundle loaded
        // its whole text is replaced by the bundle value under table1Label.
        table1Label.setText("<html> <table width=\"300\" border=\"0\"> <tr> <td width=\"100\" align=\"center\"><b>Plant Size</b></th> <td width=\"100\" align=\"center\"><b>Purchase </b></th> <td width=\"100\" align=\"center\"><b>Lease</b></th> </tr> <tr> <td align=\"center\"><b>60 GPM</b></td> <td align=\"center\">$1,048,800</td> <td align=\"center\">$25,800 / month</td> </tr> <tr> <td align=\"center\"><b>100 GPM</b></td> <td align=\"center\">$1,345,300</td> <td align=\"center\">$34,000 / month</td> </tr> <tr> <td align=\"center\"><b>200 GPM</b></td> <td align=\"center\">$2,478,900</td> <td align=\"center\">$65,000 / month</td> </tr> <tr> <td align=\"center\"><b>400 GPM</b></td> <td align=\"center\">$3,274,700</td> <td align=\"center\">$91,200 / month</td> </tr></table> </html>");
        table1Label.setName("table1Label"); // NOI18N
        pricePanel.add(table1Label, java.awt.BorderLayout.WEST);

        messageLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        // This label has no component name, so the generic localization pass skips it and
        // localizeComponents sets its text explicitly.
        messageLabel1.setText("<html><table width=\"800\"><tr><td><b>Prices as quoted are for the regeneration system including all components and interconnecting piping required under normal operating conditions. High-pressure Amine Contactors as quoted will require valves and piping, these components can be included upon request. <i>Prices quoted are effective through December 31, 2009.</i></b></td></tr></table>");
        messageLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 0, 0));
        pricePanel.add(messageLabel1, java.awt.BorderLayout.SOUTH);

        tableLabel2.setFont(new java.awt.Font("Arial", 0, 13));
        tableLabel2.setText("<html> <table width=\"300\" border=\"0\"> <tr> <td align=\"center\"><b>Contactor Size</b></th> <td align=\"center\"><b>Purchase</b></th> <td align=\"center\"><b>Lease</b></th> </tr> <tr> <td align=\"center\"><b>24 in. - Packing</b></td> <td align=\"center\">$218,500</td> <td align=\"center\">$5,500 / month</td> </tr> <tr> <td align=\"center\"><b>36 in. - 20 Trays</b></td> <td align=\"center\">$298,700</td> <td align=\"center\">$8,000 / month</td> </tr> <tr> <td align=\"center\"><b>42 in. - 20 Trays</b></td> <td align=\"center\">$560,450</td> <td align=\"center\">$14,400 / month</td> </tr> <tr> <td align=\"center\"><b>54 in. - 20 Trays</b></td> <td align=\"center\">$695,800</td> <td align=\"center\">$17,900 / month</td> </tr></table> </html>");
        tableLabel2.setName("tableLabel2"); // NOI18N
        pricePanel.add(tableLabel2, java.awt.BorderLayout.EAST);

        jPanel8.add(pricePanel, java.awt.BorderLayout.CENTER);

        messageLabel2.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        messageLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Also unnamed, so localizeComponents replaces this text explicitly, prefixed with bold
        // HTML.
        messageLabel2.setText("<html><b>*This program provides an approximation for budgetary purposes. Please contact Example Corp for a detailed simulation.");
        messageLabel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 0, 0, 0));
        jPanel8.add(messageLabel2, java.awt.BorderLayout.SOUTH);

        mainPanel.add(jPanel8, java.awt.BorderLayout.SOUTH);

        // The main panel goes at the top of the content pane, and pack then sizes the frame to the
        // preferred sizes of the designer texts.
        getContentPane().add(mainPanel, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only JLabels with a non-null component name are touched; the name serves as the bundle key,
     * trying name plus "_Metric" first and then the bare name, the same order getStringByKey uses.
     * When neither key exists the second getString throws MissingResourceException, which is not
     * caught here and escapes the constructor, so every named label needs at least one of the two
     * keys.
     */
    private void localizeComponentWithResourceBundle(Component component, ResourceBundle bundle) {
        if ((component instanceof JLabel) && component.getName() != null) {
            String localizedString = null;
            try {
                localizedString = bundle.getString(component.getName() + "_Metric");
            } catch (MissingResourceException ex) {
                localizedString = bundle.getString(component.getName());
            }
            if (localizedString != null) {
                ((JLabel) component).setText(localizedString);
            }
        }
    }
    
    /**
     * Visits root first and then recurses into every child, covering the whole tree depth-first;
     * every Swing component is a Container, so leaves just return an empty child array and end the
     * recursion.
     */
    private void localizeContainerWithResourceBundle(Component root, ResourceBundle bundle) {
        
        localizeComponentWithResourceBundle(root, bundle);
        
        if (root instanceof Container) {
            
            Container container = (Container) root;
            
            for (Component child: container.getComponents()) {
                localizeContainerWithResourceBundle(child, bundle);
            }
        }
    }
    
    /**
     * Starting from the root pane reaches the content pane and everything added to it. Buttons are
     * not JLabels, so the generic pass leaves them alone and only Calculate and Clear get bundle
     * text here, while the PDF button keeps its designer text. Skipped entirely when the bundle
     * failed to load.
     */
    private void localizeComponents() {
        
        if (resBundle != null) {
            
            localizeContainerWithResourceBundle(this.getRootPane(), resBundle);
            
            calculateButton.setText(getStringByKey(resBundle, calculateButton.getName()));
            clearButton.setText(getStringByKey(resBundle, clearButton.getName()));
            
            // The bundle's messageLabel1 text is used as a String.format pattern filled with the
            // messageLabel1_1 and messageLabel1_2 texts, the same two pieces the PDF export prints
            // as its price note.
            messageLabel1.setText(String.format(getStringByKey(resBundle, "messageLabel1"), getStringByKey(resBundle, "messageLabel1_1"), getStringByKey(resBundle, "messageLabel1_2")));
            // The "<html><b>" prefix makes Swing render the text as bold HTML; the PDF disclaimer
            // uses the bare bundle value.
            messageLabel2.setText("<html><b>" + getStringByKey(resBundle, "messageLabel2"));
        }
    }
    
    //actions    
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Empties every input and result field except the fixed h2sOutletField, clears the
        // warning, and disables export. The event is never read, which is why the constructor can
        // call this with null.
        projectNameField.setText("");
        co2InletField.setText("");
        co2OutletField.setText("");
        h2sInletField.setText("");
        kwhField.setText("");
        mscfdField.setText("");
        msfdField.setText("");
        psigField.setText("");
        gpmField.setText("");
        warningLabel.setText("");
        
        // Export stays disabled until Calculate next writes all three results and enables the
        // button again.
        pdfButton.setEnabled(false);
    }
    
    /**
     * Checks that the five numeric inputs are non-empty, parses them, converts the pressure, then
     * derives plant size, fuel gas and electrical use from per-solvent constants. Results are
     * written as rounded text into the result fields, and the PDF button is enabled only when all
     * three were formatted; with any required field empty only a red warning is shown and earlier
     * results stay on screen.
     */
    private void calculateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Clears a warning left by an earlier run; the PDF export appends a warning note whenever
        // this label holds any text, so a stale message would leak into the export.
        warningLabel.setText("");
        
        // Only emptiness is checked, and the project name is not required; any non-empty text
        // reaches the parser.
        if ((mscfdField.getText().length() > 0) && (co2InletField.getText().length() > 0) && (co2OutletField.getText().length() > 0) && (h2sInletField.getText().length() > 0) && (psigField.getText().length() > 0)) {
            
            // The variables start at 0.0 so a ParseException leaves the not-yet-parsed ones at
            // zero; the exception is logged and the calculation continues. NumberFormat.parse
            // reads from the start of the text and stops at the first character it cannot use, so
            // "12abc" yields 12 and only text without a leading number raises the exception.
            double mscfd = 0.0d, co2In = 0.0d, co2Out = 0.0d, h2sIn = 0.0d, psig = 0.0d;
            try {
                mscfd = NumberFormat.getInstance().parse(mscfdField.getText()).doubleValue();
                co2In = NumberFormat.getInstance().parse(co2InletField.getText()).doubleValue();
                co2Out = NumberFormat.getInstance().parse(co2OutletField.getText()).doubleValue();
                h2sIn = NumberFormat.getInstance().parse(h2sInletField.getText()).doubleValue();
                psig = NumberFormat.getInstance().parse(psigField.getText()).doubleValue();
            } catch (ParseException ex) {
                Logger.getLogger(AmiCalc.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Per-solvent divisor in the plant-size formula; a larger value gives a smaller plant
            // for the same gas.
            double value = 0.0d;

            //bar -> psi
            psig *= 14.504d;
            
            // Built once for all four solvent branches; it wraps the bundle text in red HTML for
            // the screen, while the PDF uses the bare text under the same key.
            final String warningMessage2 = "<html><font color=\"red\">" + getStringByKey(resBundle, "warningMessage2");
            
            // Every pressure test below compares against the value after the bar-to-psi conversion
            // above, so an entry of 50 becomes 725.2 psi. MDEA uses 5.2 at or above 700 psi and
            // 4.5 below, and warns under 300 psi; for example 20 entered is 290.08 psi, which
            // picks 4.5 and shows the warning.
            if (mdeaRadioButton.isSelected()) { //mdea package
                value = (psig >= 700) ? 5.2d : 4.5d; 
                
                if (psig < 300) {
                    warningLabel.setText(warningMessage2);
                }
            } else if (deaRadioButton.isSelected()) { //dea package
                // DEA uses 4.3 at or above 400 psi and 3.5 below, warning under 150 psi; 20
                // entered gives 290.08 psi, so 3.5 is used with no warning.
                value = (psig >= 400) ? 4.3d : 3.5d; 
                
                if (psig < 150) {
                    warningLabel.setText(warningMessage2);
                }
            } else if (dgaRadioButton.isSelected()) { //dga package
                // DGA and MEA use a fixed divisor regardless of pressure and only share a 50 psi
                // warning floor, which is about 3.45 in the entered unit.
                value = 5.2d; 

                if (psig < 50) {
                    warningLabel.setText(warningMessage2);
                }
            } else if (meaRadioButton.isSelected()) { //mea package
                value = 3.0d; 

                if (psig < 50) {
                    warningLabel.setText(warningMessage2);
                }
            }
            
            // CO2 is entered as a percentage, hence the 0.01 factors, and H2S in ppm, hence the
            // division by 1e6. Worked example with MDEA at 50 entered: 10 × 35.315 × 1e6 × (0.04 −
            // 0.02 + 0.00002) / (1440 × 5.2) = 7,070,063 / 7,488 ≈ 944.19.
            double gpm = mscfd * 35.315d * 1.0e6d * (( co2In * 0.01d - co2Out * 0.01d + h2sIn / 1.0e6d)) / (1440.0d  * value);
            
            double msfd = 0.0d;
            // The fuel-gas factor depends on the solvent and multiplies the plant size before its
            // unit conversion; with MDEA, 1.47 × 944.19 ≈ 1,387.96.
            if (mdeaRadioButton.isSelected()) { //mdea package
                msfd = 1.47d * gpm; 
            } else if (deaRadioButton.isSelected()) { //dea package
                msfd = 1.61d * gpm; 
            } else if (dgaRadioButton.isSelected()) { //dga package
                msfd = 2.03d * gpm; 
            } else if (meaRadioButton.isSelected()) { //mea package
                msfd = 1.86d * gpm; 
            }
            
            // Continuing the example, 1,387.96 × 0.0283 ≈ 39.28, displayed as 39.
            msfd *= 0.0283d; //standard cubic feet -> standard cubic meters

            // Uses the pressure in psi and the plant size before the conversion on the next line,
            // so moving that conversion above this line would scale the electrical figure by
            // 0.227. Example: 17.9 × (725.2 × 944.19 / 1200 + 0.46 × 944.19) = 17.9 × (570.61 +
            // 434.33) ≈ 17,988.4, displayed as 17988; this value gets no unit conversion.
            double kwh = 17.9d * (psig * gpm / 1200.0d + 0.46d * gpm);
                       
            // Runs last so that only the displayed plant size is converted: 944.19 × 0.227 ≈
            // 214.33, shown as 214.
            gpm *= 0.227;//gallons per minute -> cubic meters per hour
            
            try {
                // valueToString goes through the "#0" DecimalFormat, which rounds half-even to a
                // whole number, and setText stores that rounded string, which is what the PDF
                // later prints.
                gpmField.setText(gpmField.getFormatter().valueToString(gpm));
                msfdField.setText(msfdField.getFormatter().valueToString(msfd));
                kwhField.setText(kwhField.getFormatter().valueToString(kwh));
                
                // Reached only when all three values were formatted without a ParseException.
                pdfButton.setEnabled(true);
                
            } catch (ParseException ex) {
                Logger.getLogger(AmiCalc.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // Shown when any of the five required fields is empty; nothing else changes, so the
            // result fields and the PDF button keep their earlier state.
            warningLabel.setText("<html><font color=\"red\">" + getStringByKey(resBundle, "warningMessage1"));
        }
    }
    
    /**
     * Asks for a target file, confirms an overwrite, then lays out one page as nested iText tables
     * built from the current field texts, the selected solvent and the warning label. IOException
     * and DocumentException are only logged, so the user sees no message on failure; the success
     * dialog appears only after the document is closed.
     */
    private void pdfButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // A null start directory makes JFileChooser open in the user's default directory.
        JFileChooser chooser = new JFileChooser((File) null);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setMultiSelectionEnabled(false);
        // With the accept-all filter removed, the PDF filter below is the only choice the dialog
        // offers.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories must pass so the user can navigate into them; the suffix test is
                // case-sensitive.
                return f.getName().endsWith(pdfExtension) || f.isDirectory();
            }

            @Override
            public String getDescription() {
                // Text shown in the dialog's filter list; unlike the other captions it does not
                // come from the bundle.
                return "Portable Document Format";
            }
        });
        
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The suffix is appended before the existence check, so typing "report" tests and
            // writes "report.pdf".
            String selectedFileName = chooser.getSelectedFile().getPath();
            
            if (!selectedFileName.endsWith(pdfExtension)) {
                selectedFileName += pdfExtension;
            }
            File newFile = new File(selectedFileName);
            if (newFile.exists()) {
                // The rewriteFileMessage bundle text is a format pattern that receives the bare
                // file name without its directory.
                int result = JOptionPane.showConfirmDialog(this, String.format(getStringByKey(resBundle, "rewriteFileMessage"), newFile.getName()), "AmiCalc", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null);
                // Cancel or a closed question abandons the export. No reopens the chooser through a
                // recursive call with a null event. Yes falls through, and the file is overwritten.
                if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
                    return;
                } else if (result == JOptionPane.NO_OPTION) {
                    // choose another file
                    pdfButtonActionPerformed(null);
                    return;
                }
            }
            
            try {
                // All three faces load from the classpath with IDENTITY_H encoding, which
                // addresses glyphs by Unicode, so localized captions outside Latin-1 can be drawn;
                // the italic face is used only for the second half of the price note.
                BaseFont serif = BaseFont.createFont("/com/mirelix/data/LiberationSerif-Regular.ttf", BaseFont.IDENTITY_H, false);
                BaseFont serifItalic = BaseFont.createFont("/com/mirelix/data/LiberationSerif-Italic.ttf", BaseFont.IDENTITY_H, false);
                BaseFont serifBold = BaseFont.createFont("/com/mirelix/data/LiberationSerif-Bold.ttf", BaseFont.IDENTITY_H, false);
                
                com.lowagie.text.Font largeFont = new com.lowagie.text.Font(serif, 12);
                com.lowagie.text.Font smallFont = new com.lowagie.text.Font(serif, 9);
                com.lowagie.text.Font smallBoldFont = new com.lowagie.text.Font(serifBold, 9);
                
                // A Document built with no arguments uses iText's default page size and margins,
                // and the frame and table widths below are derived from that page.
                Document document = new Document();                
                // Opening the FileOutputStream creates or truncates the file immediately, before
                // any content exists; the writer must be attached before open().
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(selectedFileName));
                
                document.open();
                
                // Direct content is available only after open(); the path traces the margin box
                // clockwise from the top-left corner and stroke draws it as a frame around the
                // page body.
                PdfContentByte cb = writer.getDirectContent();
                cb.moveTo(document.left(), document.top());
                cb.lineTo(document.right(), document.top());
                cb.lineTo(document.right(), document.bottom());
                cb.lineTo(document.left(), document.bottom());
                cb.lineTo(document.left(), document.top());                
                cb.stroke();
                
                // rootTable holds one bordered cell that wraps rootTable2, and rootTable2 stacks
                // the banner, results, price table, disclaimer and footer as borderless rows, with
                // blank paragraphs as spacer rows between them.
                PdfPTable rootTable = new PdfPTable(1);
                PdfPTable rootTable2 = new PdfPTable(1);
                
                //frames table
                rootTable.getDefaultCell().setBorderWidth(0);
                rootTable.setWidthPercentage(100);
                rootTable.getDefaultCell().setBorder(Rectangle.BOX);                
                rootTable2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                
                //header table
                PdfPTable imagesTable = new PdfPTable(1);
                imagesTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                imagesTable.getDefaultCell().setBackgroundColor(new Color(240, 240, 240));
                try {
                    // The banner path comes from the bundle; any failure while loading or scaling
                    // it is printed and the export goes on without the banner.
                    Image img = Image.getInstance(getClass().getResource(getStringByKey(resBundle, "pdfPartBannerImage")));                    
                    // scaleToFit keeps the image's aspect ratio while bounding it by the page
                    // width.
                    img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getWidth() * img.getXYRatio());
                    imagesTable.addCell(img);
                } catch(Exception ex) {
                    System.out.println(ex.getMessage());
                }
                rootTable2.addCell(imagesTable);
                
                //result table
                PdfPTable resultsTable = new PdfPTable(2);
                // The same 60/40 split is given to resultsTable and resultsTable3 so their label
                // and value columns line up on the page.
                float[] resultsTableWidths= new float[]{0.6f, 0.4f};
                resultsTable.setWidthPercentage(resultsTableWidths, document.getPageSize());                
                resultsTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                resultsTable.getDefaultCell().setPaddingTop(7);
                resultsTable.getDefaultCell().setPaddingBottom(7);
                resultsTable.getDefaultCell().setPaddingLeft(30);
                
                // A section heading that spans both columns.
                PdfPCell cell = new PdfPCell(new Paragraph(getStringByKey(resBundle, "pdfPartInput"), largeFont));
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setColspan(2);
                resultsTable.addCell(cell);
                
                // The 200-point first-line indent pushes every caption toward the right of its
                // column, next to its value.
                final float pIndent = 200.0f;
                Paragraph p;
                
                // A text rise of −2 lowers the "2" so it reads as a subscript in the CO2 and H2S
                // captions; the same chunk is added to four paragraphs.
                Chunk subscriptChunk = new Chunk("2", largeFont);
                subscriptChunk.setTextRise(-2f);                               
                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartProjectName"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable.addCell(p);
                // Values are the raw field texts, so the PDF shows exactly what is in each field,
                // and a blank project name gives an empty cell.
                resultsTable.addCell(projectNameField.getText());
                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartMMSCFD"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable.addCell(p);
                resultsTable.addCell(mscfdField.getText());
                
                // The caption is assembled from a fixed chemical prefix, the subscript chunk, a
                // space and the localized word, because the bundle cannot carry the lowered digit.
                p = new Paragraph("%CO", largeFont);                
                p.add(subscriptChunk);
                p.setFirstLineIndent(pIndent);
                p.add(" ");
                p.add(new Chunk(getStringByKey(resBundle, "pdfPartInlet")));
                resultsTable.addCell(p);
                resultsTable.addCell(co2InletField.getText());
                
                p = new Paragraph("H", largeFont);
                p.add(subscriptChunk);
                p.setFirstLineIndent(pIndent);
                p.add("S ");
                p.add(new Chunk(getStringByKey(resBundle, "pdfPartInletPPM")));
                resultsTable.addCell(p);
                resultsTable.addCell(h2sInletField.getText());
                                
                p = new Paragraph("%CO", largeFont);
                p.add(subscriptChunk);
                p.setFirstLineIndent(pIndent);
                p.add(" ");
                p.add(new Chunk(getStringByKey(resBundle, "pdfPartOutlet")));
                resultsTable.addCell(p);
                resultsTable.addCell(co2OutletField.getText());
                                
                p = new Paragraph("H", largeFont);
                p.add(subscriptChunk);
                p.setFirstLineIndent(pIndent);
                p.add("S ");
                p.add(new Chunk(getStringByKey(resBundle, "pdfPartOutletPPM")));
                resultsTable.addCell(p);
                // Comes from the fixed, non-editable field, so this row never depends on user
                // input.
                resultsTable.addCell(h2sOutletField.getText());
                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartPressure"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable.addCell(p);
                resultsTable.addCell(psigField.getText());
                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartSolvent"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable.addCell(p);
                // The ButtonGroup always has one selected button, so exactly one of these branches
                // adds the value cell and the row stays complete.
                if (mdeaRadioButton.isSelected()) {
                    resultsTable.addCell(new Paragraph("MDEA", largeFont));
                } else if (deaRadioButton.isSelected()) {
                    resultsTable.addCell(new Paragraph("DEA", largeFont));
                } else if (dgaRadioButton.isSelected()) {
                    resultsTable.addCell(new Paragraph("DGA", largeFont));
                } else if (meaRadioButton.isSelected()) {
                    resultsTable.addCell(new Paragraph("MEA", largeFont));
                }
                
                // Adds the warningMessage2 text in parentheses whenever warningLabel holds any
                // text at all; it uses the plain bundle text, not the red HTML shown on screen.
                PdfPCell cell2 = new PdfPCell(new Paragraph(getStringByKey(resBundle, "pdfPartResults") + (warningLabel.getText().length() > 0 ?  " (" + getStringByKey(resBundle, "warningMessage2") + ")" : ""), largeFont));
                cell2.setBorder(Rectangle.NO_BORDER);
                cell2.setColspan(2);
                resultsTable.addCell(cell2);
                
                // The results go in their own nested table so one background colour can cover all
                // three rows as a single cell.
                PdfPTable resultsTable3 = new PdfPTable(2);                
                resultsTable3.setWidthPercentage(resultsTableWidths, document.getPageSize());
                resultsTable3.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                resultsTable3.getDefaultCell().setPaddingTop(7);
                resultsTable3.getDefaultCell().setPaddingBottom(7);
                resultsTable3.getDefaultCell().setPaddingLeft(30);
                                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartGPM"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable3.addCell(p);
                resultsTable3.addCell(gpmField.getText());
                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartMSFD"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable3.addCell(p);
                resultsTable3.addCell(msfdField.getText());
                
                p = new Paragraph(getStringByKey(resBundle, "pdfPartKWH"), largeFont);
                p.setFirstLineIndent(pIndent);
                resultsTable3.addCell(p);
                resultsTable3.addCell(kwhField.getText());
                
                // Wrapping the nested table in a cell spanning both columns lets the coloured
                // block take the full width of resultsTable.
                cell2 = new PdfPCell(resultsTable3);
                cell2.setBorder(Rectangle.NO_BORDER);
                cell2.setColspan(2);
                cell2.setBackgroundColor(new Color(181, 153, 44));
                resultsTable.addCell(cell2);
                
                rootTable2.addCell(resultsTable);
                // Blank paragraphs act as spacer rows; the same pattern separates every following
                // block.
                rootTable2.addCell(new Paragraph(" "));
                rootTable2.addCell(new Paragraph(" "));
                
                //info table
                PdfPTable infoTable = new PdfPTable(7);
                float[] infoTableWidths = new float[7];
                // The bundle value must hold seven comma-separated numbers: Float.parseFloat
                // throws NumberFormatException on anything else, more than seven parts overrun the
                // array, and fewer leave trailing widths at zero.
                final String[] widthsParts = getStringByKey(resBundle, "pdfPartTableLayout").split(",");
                
                int i = 0;
                for (String part :  widthsParts) {
                    infoTableWidths[i++] = Float.parseFloat(part);
                }
                infoTable.setWidthPercentage(infoTableWidths, document.getPageSize());
                infoTable.getDefaultCell().setPaddingTop(7);
                infoTable.getDefaultCell().setPaddingBottom(7);
                infoTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                infoTable.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                                
                // A new cell taking the default cell's settings but right-aligned, used only for
                // the last column; its phrase is replaced before it is added for each row.
                PdfPCell leaseCell = new PdfPCell(infoTable.getDefaultCell());
                leaseCell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
                                
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPlantSize"), smallBoldFont));
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPurchase"), smallBoldFont));
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartLease"), smallBoldFont));
                // Empty spacer cell that separates the plant prices from the contactor prices.
                infoTable.addCell("");
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartContactorSize"), smallBoldFont));
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPurchase"), smallBoldFont));
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartLease"), smallBoldFont));                
                
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPlantSize60") + " " + getStringByKey(resBundle, "pdfPartGPM_"), smallBoldFont));
                // These amounts repeat the literals in table1Label and tableLabel2 of the window,
                // so both places must be kept in step.
                infoTable.addCell(new Paragraph("$1,048,800", smallFont));
                infoTable.addCell(new Paragraph("$25,800 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell("");
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartContactorSize60"), smallBoldFont));
                infoTable.addCell(new Paragraph("$218,500", smallFont));
                leaseCell.setPhrase(new Paragraph("$5,500 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell(leaseCell);
                
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPlantSize100") + " " +  getStringByKey(resBundle, "pdfPartGPM_"), smallBoldFont));
                infoTable.addCell(new Paragraph("$1,345,300", smallFont));
                infoTable.addCell(new Paragraph("$34,000 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell("");
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartContactorSize100"), smallBoldFont));
                infoTable.addCell(new Paragraph("$298,700", smallFont));
                leaseCell.setPhrase(new Paragraph("$8,000 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell(leaseCell);
                
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPlantSize200") + " " +  getStringByKey(resBundle, "pdfPartGPM_"), smallBoldFont));
                infoTable.addCell(new Paragraph("$2,478,900", smallFont));
                infoTable.addCell(new Paragraph("$65,000 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell("");
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartContactorSize200"), smallBoldFont));
                infoTable.addCell(new Paragraph("$560,450", smallFont));
                leaseCell.setPhrase(new Paragraph("$14,400 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell(leaseCell);
                
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartPlantSize400") + " " +  getStringByKey(resBundle, "pdfPartGPM_"), smallBoldFont));
                infoTable.addCell(new Paragraph("$3,274,700", smallFont));
                infoTable.addCell(new Paragraph("$91,200 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell("");
                infoTable.addCell(new Paragraph(getStringByKey(resBundle, "pdfPartContactorSize400") , smallBoldFont));
                infoTable.addCell(new Paragraph("$695,800", smallFont));
                leaseCell.setPhrase(new Paragraph("$17,900 " + getStringByKey(resBundle, "pdfPartMonth"), smallFont));
                infoTable.addCell(leaseCell);
                
                // The price note from the window, with its second part set in the italic face,
                // spanning all seven columns.
                p = new Paragraph(getStringByKey(resBundle, "messageLabel1_1"), smallFont);
                p.add(new Chunk(getStringByKey(resBundle, "messageLabel1_2"), new com.lowagie.text.Font(serifItalic, 9)));
                PdfPCell cell3 = new PdfPCell(p);
                cell3.setPaddingTop(15);
                cell3.setPaddingBottom(15);
                cell3.setBorder(Rectangle.NO_BORDER);
                cell3.setColspan(7);
                infoTable.addCell(cell3);
                
                // The price table is wrapped in a one-column table whose default cell keeps
                // iText's box border, which frames the whole price block.
                PdfPTable infoTable2 = new PdfPTable(1);
                infoTable.getDefaultCell().setBorder(Rectangle.TOP);
                infoTable2.addCell(infoTable);
                rootTable2.addCell(infoTable2);
                rootTable2.addCell(new Paragraph(" "));
                rootTable2.addCell(new Paragraph(" "));
                
                //disclaimer table
                PdfPTable disclaimerTable = new PdfPTable(1);
                disclaimerTable.getDefaultCell().setPadding(0);
                disclaimerTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                disclaimerTable.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                // The bare disclaimer text, without the HTML prefix the on-screen label gets.
                disclaimerTable.addCell(new Paragraph(getStringByKey(resBundle, "messageLabel2"), smallFont));
                rootTable2.addCell(disclaimerTable);
                rootTable2.addCell(new Paragraph(" "));
                rootTable2.addCell(new Paragraph(" "));
                
                //footer
                PdfPTable contactsTable = new PdfPTable(5);
                float[] contactsTableWidths= new float[]{0.26f, 0.35f, 0.19f, 0.14f, 0.11f};
                contactsTable.setWidthPercentage(contactsTableWidths, document.getPageSize());
                contactsTable.getDefaultCell().setBackgroundColor(new Color(240, 240, 240));
                contactsTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                contactsTable.getDefaultCell().setPadding(0);
                contactsTable.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                
                contactsTable.addCell(new Paragraph("www.vendor.example", largeFont));
                contactsTable.addCell(new Paragraph("info@vendor.example", largeFont));
                contactsTable.addCell(new Paragraph("1-800-555-0100", largeFont));
                         
                // Date and time patterns come from the bundle and are formatted for the default
                // locale; each takes its own Calendar.getInstance() reading.
                final DateFormat dateFormat = new SimpleDateFormat(getStringByKey(resBundle, "pdfPartDateFormat"));
                contactsTable.addCell(dateFormat.format(java.util.Calendar.getInstance().getTime()));
                
                final DateFormat timeFormat = new SimpleDateFormat(getStringByKey(resBundle, "pdfPartTimeFormat"));
                contactsTable.addCell(timeFormat.format(java.util.Calendar.getInstance().getTime()));
                
                rootTable2.addCell(contactsTable);
                
                // All content reaches the document as this one outer table, so its bordered cell
                // encloses every section.
                rootTable.addCell(rootTable2);
                
                document.add(rootTable);
            
                // close() finishes and writes the file; the success message follows only if no
                // exception was raised up to here.
                document.close();
                
                JOptionPane.showMessageDialog(this, getStringByKey(resBundle, "pdfSuccessMessage"));
                
            } catch (IOException ex) {
                // Font, stream and layout failures end here and are only logged, so a failed
                // export gives the user no message.
                Logger.getLogger(AmiCalc.class.getName()).log(Level.SEVERE, null, ex);
            } catch (DocumentException ex) {
                Logger.getLogger(AmiCalc.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // service
    private String getStringByKey(ResourceBundle bundle, String key) {
        
        // Returns the value for key plus "_Metric" when the bundle has it, otherwise the value for
        // the bare key; for "frameTitle", "frameTitle_Metric" wins when present. When neither
        // exists, the second getString throws MissingResourceException to the caller.
        String result = null;
        try {
            result = bundle.getString(key + "_Metric");
        } catch (MissingResourceException ex) {
            result = bundle.getString(key);
        }
        
        return result;
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is created and shown on the event dispatch thread; the second pack resizes it
        // for the localized texts set after the pack inside initComponents.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame mainFrame = new AmiCalc();
                mainFrame.setLocationRelativeTo(null);  
                mainFrame.pack();
                mainFrame.setVisible(true);
            }
        });
    }
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel acLogoLabel;
    private javax.swing.JButton calculateButton;
    private javax.swing.JButton clearButton;
    /**
     * Input fields are read only as text, by Calculate for parsing and by the PDF export for
     * printing.
     */
    private javax.swing.JFormattedTextField co2InletField;
    private javax.swing.JLabel co2InletLabel;
    private javax.swing.JFormattedTextField co2OutletField;
    private javax.swing.JLabel co2OutletLabel;
    private javax.swing.JLabel contactsLabel;
    private javax.swing.JRadioButton deaRadioButton;
    private javax.swing.JRadioButton dgaRadioButton;
    /**
     * Result fields hold only the rounded display text; no numeric result is kept anywhere else.
     */
    private javax.swing.JFormattedTextField gpmField;
    private javax.swing.JLabel gpmLabel;
    private javax.swing.JFormattedTextField h2sInletField;
    private javax.swing.JLabel h2sInletLabel;
    /**
     * Fixed, non-editable outlet H2S value that only the PDF export reads.
     */
    private javax.swing.JTextField h2sOutletField;
    private javax.swing.JLabel h2sOutletLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JFormattedTextField kwhField;
    private javax.swing.JLabel kwhLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JRadioButton mdeaRadioButton;
    private javax.swing.JRadioButton meaRadioButton;
    private javax.swing.JLabel messageLabel1;
    private javax.swing.JLabel messageLabel2;
    private javax.swing.JFormattedTextField mscfdField;
    private javax.swing.JLabel mscfdLabel;
    private javax.swing.JFormattedTextField msfdField;
    private javax.swing.JLabel msfdLabel;
    private javax.swing.JLabel ngLogoLabel;
    /**
     * Enabled only after Calculate writes all three results, and disabled again by Clear.
     */
    private javax.swing.JButton pdfButton;
    private javax.swing.JPanel pricePanel;
    private javax.swing.JTextField projectNameField;
    private javax.swing.JLabel projectNameLabel;
    private javax.swing.JFormattedTextField psigField;
    private javax.swing.JLabel psigLabel;
    private javax.swing.JLabel resultsLabel;
    private javax.swing.JPanel resultsPanel;
    private javax.swing.JPanel resultsPanel1;
    private javax.swing.JPanel resultsPanel2;
    private javax.swing.JPanel resultsPanel3;
    /**
     * Keeps exactly one solvent selected, which both Calculate and the PDF export rely on.
     */
    private javax.swing.ButtonGroup solventGroup;
    private javax.swing.JLabel solventLabel;
    private javax.swing.JLabel table1Label;
    private javax.swing.JLabel tableLabel2;
    /**
     * Written by Calculate; the PDF export tests whether it holds any text to decide whether to
     * add the warning note.
     */
    private javax.swing.JLabel warningLabel;
    // End of variables declaration//GEN-END:variables
    
}
