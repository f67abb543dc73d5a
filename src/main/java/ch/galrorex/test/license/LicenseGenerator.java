package ch.galrorex.test.license;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.MessageDigest;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.bind.DatatypeConverter;

public class LicenseGenerator extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel helpLabel;

	private JLabel identifierLabel;
	private JTextField identifierField;

	private JLabel secretLabel;
	private JTextField secretField;

	private JLabel uniqueLabel;
	private JTextField uniqueField;

	private JButton processButton;

	private JLabel stateTitleLabel;
	private JTextField stateField;

	public LicenseGenerator(boolean createElements) {
		if (createElements) {

			this.setLayout(new GridBagLayout());

			helpLabel = new JLabel("Serial von Applikation eingeben");
			helpLabel.setEnabled(false);

			identifierLabel = new JLabel("Identifikator:");
			identifierLabel.setEnabled(false);
			identifierField = new JTextField();
			identifierField.setMinimumSize(new Dimension(500, 20));
			identifierField.setColumns(60);

			secretLabel = new JLabel("Secret:");
			secretLabel.setEnabled(false);
			secretField = new JTextField();
			secretField.setMinimumSize(new Dimension(500, 20));
			secretField.setColumns(60);

			uniqueLabel = new JLabel("Unique-Id:");
			uniqueLabel.setEnabled(false);
			uniqueField = new JTextField();
			uniqueField.setMinimumSize(new Dimension(500, 20));
			uniqueField.setColumns(60);

			processButton = new JButton("Generieren");

			identifierField.setText("'spd-sx_2.1'");
			secretField.setText("'<SECRET>'");

			processButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stateField.setText("");
					try {
						String identifier = identifierField.getText();
						String secret = secretField.getText();
						String unique = uniqueField.getText().trim();

						stateField.setText(generateHash(identifier, secret, unique));
					} catch (Exception e1) {
						stateField.setText("Fehler beim generieren!");
					}
				}
			});

			stateTitleLabel = new JLabel("Hash:");
			stateTitleLabel.setEnabled(false);
			stateField = new JTextField();
			stateField.setMinimumSize(new Dimension(500, 20));
			stateField.setColumns(60);

			// Add Components to this panel.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;

			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 2;
			add(helpLabel, constraints);

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			add(identifierLabel, constraints);

			constraints.gridx = 1;
			constraints.gridy = 1;
			add(identifierField, constraints);

			constraints.gridx = 0;
			constraints.gridy = 2;
			add(secretLabel, constraints);

			constraints.gridx = 1;
			constraints.gridy = 2;
			add(secretField, constraints);

			constraints.gridx = 0;
			constraints.gridy = 3;
			add(uniqueLabel, constraints);

			constraints.gridx = 1;
			constraints.gridy = 3;
			add(uniqueField, constraints);

			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.gridwidth = 2;
			add(processButton, constraints);

			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.gridwidth = 1;
			add(stateTitleLabel, constraints);

			constraints.gridx = 1;
			constraints.gridy = 5;
			add(stateField, constraints);

		}
	}

	public String getKey(String identifier, String secret, String unique) throws Exception {
		return "'" + identifier + secret + unique + unique.charAt(0) + "',$21,'" + secret.charAt(2)
				+ unique.charAt(1) + unique.charAt(3) + secret.charAt(0) + secret.charAt(4) + "iaM" + unique.charAt(2)
				+ "',$20,'" + secret.charAt(3) + "',14,6,'D" + secret.charAt(1) + "Z&" + unique.charAt(5) + "',6,'1B"
				+ unique.charAt(4) + "%'";
	}

	public String generateHash(String identifier, String secret, String unique) throws Exception {
		return generateHash(getKey(identifier, secret, unique));
	}

	public String generateHash(String key) throws Exception {
		String hash = "";
		MessageDigest digest = MessageDigest.getInstance("SHA1");
		digest.update(key.getBytes("ISO-8859-1"));
		byte[] hashBytes = digest.digest();
		hash = DatatypeConverter.printBase64Binary(hashBytes);
		return hash;
	}

	/**
	 * Create the GUI and show it.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create and set up the content pane.
		LicenseGenerator contentPane = new LicenseGenerator(true);
		contentPane.setOpaque(true); // content panes must be opaque
		frame.setTitle("Generiert ein Hash");
		frame.setContentPane(contentPane);

		// Display the window.
		frame.setSize(700, 250);
		frame.setVisible(true);
	}
}
