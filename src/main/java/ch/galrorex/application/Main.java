/*
 * Starts the JavaFX editor window: loads the main view from Main.fxml next to Controller, applies
 * application.css, adds the icon except on macOS, sets the title and shows the stage.
 */
package ch.galrorex.application;

import ch.galrorex.license.OSValidator;
import ch.galrorex.presentation.Controller;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

/**
 * Starts the editor: loads the main view with its Controller and shows it.
 */
public class Main extends Application {

	/**
	 * Static so other code can reach the main window; it stays null until start runs.
	 */
	public static Stage primaryStage;

	@Override
	public void start(Stage stage) throws Exception {
		primaryStage = stage;
		Parent root = FXMLLoader.load(Controller.class.getResource("Main.fxml"));
		Scene scene = new Scene(root);
		scene.getStylesheets().add(Main.class.getResource("application.css").toExternalForm());
		if (!OSValidator.isMac()) stage.getIcons().add(new Image("/ch/galrorex/application/spd-sx_grafik.png"));
		stage.setTitle("Sampling Pad Editor");
		stage.setScene(scene);
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
