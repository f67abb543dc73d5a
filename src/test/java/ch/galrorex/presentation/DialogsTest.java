/*
 * Opens the wave editor, tag list and kit chain dialogs through the main Controller on one
 * temporary copy of stubs/card, drives their controls on the JavaFX thread and checks the model,
 * the window and the written sysparam.spd afterwards. The card and controller are static and set
 * up once in openCard, so every test works on the same model; each one uses a different wave file
 * (low, mid, high) or a different dialog. fx carries every UI step: it queues the work on the FX
 * thread and blocks the test thread until that work ends.
 */
package ch.galrorex.presentation;

import static org.junit.jupiter.api.Assertions.*;

import ch.galrorex.business.BCTagList;
import ch.galrorex.business.BCWave;
import ch.galrorex.business.KitChain;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.effect.BlendMode;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.FlowPane;
import javafx.stage.Stage;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import system.xml_writer;

/** Opens the three dialogs the way Controller does, on a copy of stubs/card. */
class DialogsTest {

    static Path card;
    static Controller main;

    @BeforeAll
    static void openCard() throws Exception {
        try {
            Platform.startup(() -> {});
        } catch (IllegalStateException e) {
            // already started by another test
        }
        // Without this, closing the last dialog window would end the FX thread, since the main
        // window's stage here is never shown, and every later fx call would time out.
        Platform.setImplicitExit(false);
        card = Files.createTempDirectory("dialogs");
        Path stub = Paths.get("stubs/card");
        try (Stream<Path> files = Files.walk(stub)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(p)) {
                    // Keeps the folder layout of stubs/card under the temporary directory;
                    // createDirectories below makes the parent folders before each copy.
                    Path to = card.resolve(stub.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
            }
        }
        fx(() -> {
            // Loading the FXML creates the Controller, which is then taken from the static
            // Controller.instance.
            Parent root = FXMLLoader.load(Controller.class.getResource("Main.fxml"));
            new Stage().setScene(new Scene(root));
            main = Controller.instance;
            // openConfig is private, so it is reached by reflection and run with the copy's path,
            // loading the card into the model and the main window.
            Method open = Controller.class.getDeclaredMethod("openConfig", String.class);
            open.setAccessible(true);
            open.invoke(main, card.toString());
            return null;
        });
    }

    static <T> T fx(Callable<T> call) throws Exception {
        // Exceptions and failed assertions thrown inside call come back from get wrapped in an
        // ExecutionException and fail the test; a dialog that blocks the FX thread fails it after
        // 20 s instead.
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T node(Stage stage, String id) {
        // The cast is unchecked: asking for the wrong control type fails with ClassCastException
        // where the result is assigned, and an unknown id yields null.
        return (T) stage.getScene().lookup("#" + id);
    }

    static Button button(Stage stage, String text) {
        // Finds a dialog button by its label, for buttons without an id; get throws
        // NoSuchElementException when no button has that text.
        return (Button) stage.getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> text.equals(((Button) n).getText())).findFirst().get();
    }

    static MouseEvent click(int count) {
        return mouse(MouseEvent.MOUSE_CLICKED, count);
    }

    static MouseEvent mouse(EventType<MouseEvent> type, int count) {
        // A synthesized primary-button event with count as its click count and no modifier keys;
        // count 2 is the double click that opens the wave editor.
        return new MouseEvent(type, 0, 0, 0, 0, MouseButton.PRIMARY, count,
                false, false, false, false, true, false, false, true, false, false, null);
    }

    static Stage editWave(String file) throws Exception {
        return fx(() -> {
            // Tree values are cast to BCWave, and the item whose Path equals file is selected
            // before the double click; if none matches, the selection stays as it was.
            for (TreeItem<WavTreeViewItem> item : main.TreeViewWav.getRoot().getChildren()) {
                if (((BCWave) item.getValue()).getPath().equals(file)) main.TreeViewWav.getSelectionModel().select(item);
            }
            main.MouseClickedTreeViewWav(click(2));
            // The handler leaves the opened dialog's stage in EditWavStage, which the caller then
            // drives.
            return main.EditWavStage;
        });
    }

    // Replaces a wave's data with silence: 16-bit mono at the given rate.
    static void writeWave(String file, float rate, int frames) throws Exception {
        // frames*2 zero bytes make frames silent 16-bit samples; for example 88200 frames at 44100
        // Hz give a wave of 2 s.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]), new AudioFormat(rate, 16, 1, true, false), frames),
                AudioFileFormat.Type.WAVE, card.resolve("SPD-SX/WAVE/DATA/" + file).toFile());
    }

    @Test
    void editWaveShowsFactsAndOkStoresNameAndRange() throws Exception {
        Stage stage = editWave("low.wav");
        BCWave wave = Controller.selectedwave;
        assertTrue(stage.isShowing());
        // The dialog numbers waves from 1, so the label holds the id plus one.
        assertEquals(Integer.toString(wave.getWaveID() + 1), fx(() -> ((Label) node(stage, "LabelId")).getText()));
        assertEquals("44.1kHz", fx(() -> ((Label) node(stage, "LabelSampleRate")).getText()));
        assertEquals("Mono", fx(() -> ((Label) node(stage, "LabelChannels")).getText()));

        fx(() -> {
            // Play and Stop reach the dialog's own MouseEvent handlers.
            Button play = node(stage, "playBtn");
            Button stop = node(stage, "stopBtn");
            Event.fireEvent(play, click(1));
            // The handlers mark a pressed button with the EXCLUSION blend mode; the next test
            // shows the Play mark being cleared to null later.
            assertEquals(BlendMode.EXCLUSION, play.getBlendMode());
            Event.fireEvent(stop, click(1));
            assertEquals(BlendMode.EXCLUSION, stop.getBlendMode());

            TextField name = node(stage, "WavNameTextField");
            name.setText("Edited Wave");
            // Fourteen characters exceed the 12 name slots, so the whole edit is refused and the
            // field keeps "Edited Wave" rather than a cut text.
            name.setText("Edited Wave 13");
            assertEquals("Edited Wave", name.getText());
            // The range buttons move the start even at zoom 0.
            Slider zoom = node(stage, "waveZoomSlider");
            zoom.setValue(0);
            Event.fireEvent(zoom, mouse(MouseEvent.MOUSE_RELEASED, 1));
            ((CheckBox) node(stage, "CheckBoxStartEndTime")).fire();
            ((Button) node(stage, "StartTimeIncrese")).fire();
            button(stage, "OK").fire();
            return null;
        });
        assertFalse(stage.isShowing());
        assertEquals("Edited Wave", wave.getNm());
        int start = Integer.parseInt(wave.getStart());
        int end = Integer.parseInt(wave.getEnd());
        // A start above 0 shows the Increase click was stored, and the end must still lie after
        // it; on failure the message prints both values.
        assertTrue(start > 0 && end > start, start + ".." + end);
        assertTrue(wave.isModified());
    }

    @Test
    void rangePlaybackIsEndedByTheLatestPlayOnly() throws Exception {
        // Replaces mid.wav with 2 s of silence, so the length of one playback wait is known.
        writeWave("mid.wav", 44100, 88200);
        Stage stage = editWave("mid.wav");
        Button play = fx(() -> node(stage, "playBtn"));
        fx(() -> {
            ((CheckBox) node(stage, "CheckBoxStartEndTime")).fire();
            ((Button) node(stage, "StartTimeIncrese")).fire();
            Event.fireEvent(play, click(1));
            Event.fireEvent((Button) node(stage, "stopBtn"), click(1));
            return null;
        });
        // The second Play comes about 1 s after the first; the checks below then fall at about 2.5
        // s, past the first wait, and 3.5 s, past the second.
        Thread.sleep(1000);
        fx(() -> {
            Event.fireEvent(play, click(1));
            return null;
        });
        // The first Play's wait of about 2 s has ended, the second's has not.
        Thread.sleep(1500);
        // A timer left from the first Play that cleared the mark would make this null already.
        assertEquals(BlendMode.EXCLUSION, fx(() -> play.getBlendMode()));
        Thread.sleep(1000);
        // null is the blend mode of an unmarked button, set once the second Play's wait has ended.
        assertNull(fx(() -> play.getBlendMode()));
        fx(() -> {
            button(stage, "Cancel").fire();
            return null;
        });
    }

    @Test
    void editWaveOpensWithoutItsFile() throws Exception {
        // Deletes high.wav's data from the shared copy, so the editor must open from the wave's
        // PRM values alone.
        Files.delete(card.resolve("SPD-SX/WAVE/DATA/high.wav"));
        Stage stage = editWave("high.wav");
        BCWave wave = Controller.selectedwave;
        String start = wave.getStart();
        fx(() -> {
            // With no audio the controls that need it are disabled, while the name field and OK
            // still work.
            assertTrue(((Button) node(stage, "playBtn")).isDisabled());
            assertTrue(((Slider) node(stage, "waveZoomSlider")).isDisabled());
            assertTrue(((CheckBox) node(stage, "CheckBoxStartEndTime")).isDisabled());
            ((TextField) node(stage, "WavNameTextField")).setText("No File");
            button(stage, "OK").fire();
            return null;
        });
        assertFalse(stage.isShowing());
        assertEquals("No File", wave.getNm());
        // The start read before the dialog opened must be unchanged, so OK without audio leaves
        // the range as loaded.
        assertEquals(start, wave.getStart());
    }

    @Test
    void tagListAddsAndRenamesTag() throws Exception {
        Stage stage = fx(() -> {
            // The tag list dialog's stage is left in EditTagListStage.
            main.EditTagList(null);
            return main.EditTagListStage;
        });
        int size = BCTagList.getTagListSize();
        fx(() -> {
            TextField name = node(stage, "TextFieldTagName");
            name.setText("LIVE");
            // é lies outside the 32~127 character range of name fields, so the whole text is
            // refused and "LIVE" stays.
            name.setText("LIVE\u00e9");
            assertEquals("LIVE", name.getText());
            button(stage, "Add").fire();
            return null;
        });
        assertEquals(size + 1, BCTagList.getTagListSize());
        assertEquals("LIVE", BCTagList.getTag(size).getNm());
        // A new tag goes to the end of the list and takes the old list size as its Order, which
        // here is also its index.
        assertEquals(Integer.toString(size), BCTagList.getTag(size).getOrder());
        // The main window's tag choice box already lists the new tag after Add.
        assertTrue(fx(() -> main.ChoiceBoxTag.getItems().contains("LIVE")));

        fx(() -> {
            ((ListView<?>) node(stage, "ListViewTag")).getSelectionModel().select(size);
            ((TextField) node(stage, "TextFieldTagName")).setText("STAGE");
            button(stage, "Rename").fire();
            button(stage, "Close").fire();
            return null;
        });
        assertEquals("STAGE", BCTagList.getTag(size).getNm());
        assertTrue(fx(() -> main.ChoiceBoxTag.getItems().contains("STAGE")));
        // The old name must be gone, so Rename replaces the entry instead of adding one.
        assertFalse(fx(() -> main.ChoiceBoxTag.getItems().contains("LIVE")));
        assertFalse(stage.isShowing());
    }

    @Test
    void kitChainStepIsSavedToSysparam() throws Exception {
        // The stub card's second chain, checked after Cancel and again after OK.
        KitChain chain = KitChain.getKitChainList().get(1);
        Stage stage = fx(() -> {
            main.openKitChainEdit(null);
            // The kit chain dialog also leaves its stage in the EditTagListStage field.
            return main.EditTagListStage;
        });
        // Cancel keeps the chain as it was.
        fx(() -> {
            ChoiceBox<?> chains = node(stage, "ChoiceBoxKitChain");
            chains.getSelectionModel().select(1);
            ((TextField) node(stage, "TextFieldKitChainName")).setText("Changed");
            button(stage, "Cancel").fire();
            return null;
        });
        assertFalse(stage.isShowing());
        // Cancel leaves the model as loaded: the name "Chain 2" and an OFF third step.
        assertEquals("Chain 2", chain.getNm().trim());
        assertEquals(-1, chain.getSteps()[2]);

        fx(() -> {
            main.openKitChainEdit(null);
            ((ChoiceBox<?>) node(stage, "ChoiceBoxKitChain")).getSelectionModel().select(1);
            ((TextField) node(stage, "TextFieldKitChainName")).setText("Set B");
            // Third step: OFF becomes kit 2 (index 2 = kit position 1).
            Parent third = (Parent) ((FlowPane) node(stage, "FlowPaneSteps")).getChildren().get(2);
            // Each step is a pane whose second child is that step's ChoiceBox.
            ChoiceBox<?> step = (ChoiceBox<?>) third.getChildrenUnmodifiable().get(1);
            step.getSelectionModel().select(2);
            button(stage, "OK").fire();
            return null;
        });
        // OK sets the shared change flag that parseConfiguration clears when a card is loaded.
        assertTrue(KitChain.hasChanges);
        assertEquals("Set B", chain.getNm());
        assertEquals(1, chain.getSteps()[2]);

        // The export runs on the test thread and writes the model back into the copied card.
        new xml_writer().exportConfiguration(card.toString());
        String sysparam = Files.readString(card.resolve("SPD-SX/SYSTEM/sysparam.spd"));
        // Splitting on the opening tag leaves the text before the first chain at index 0, so index
        // 2 holds the second chain.
        String second = sysparam.split("<KitChain>")[2];
        assertTrue(second.contains("<Stp2>1</Stp2>"), second);
        // 83 is the code of S, the first letter of "Set B", stored in the Nm0 slot.
        assertTrue(second.contains("<Nm0>83</Nm0>"), second);
        // The <sys> wrapper used while reading sysparam.spd must not reach the written file.
        assertFalse(sysparam.contains("<sys>"));
    }
}
