/*
 * Builds a small card folder for each test, loads Main.fxml into a shown stage, opens the card
 * through Controller's private openConfig and then calls the controller's handlers and fires
 * synthetic mouse, key and drag events, all on the JavaFX thread through fx. Assertions read the
 * window's controls, the static model in BCKit, BCWave, BCTagList and KitChain, and the files on
 * disk. BCWave's sort and tag filter are static, so load resets them before each card is opened;
 * each card lives in its own @TempDir, so no test sees another's files.
 */
package ch.galrorex.presentation;

import static org.junit.jupiter.api.Assertions.*;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.BCWave;
import ch.galrorex.business.KitChain;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ListCell;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeItem;
import javafx.scene.input.DragEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.stage.Stage;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the main window as Main does and drives Controller's handlers on a small card made here. */
class MainWindowTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards.
     */
    @TempDir
    Path tmp;
    Path card;
    Controller c;
    Stage stage;

    /**
     * Lets job bodies throw checked exceptions such as those of reflection and Files.
     */
    interface Job { void run() throws Exception; }

    static void fx(Job job) throws Exception {
        // Failures inside the job come back from get as an ExecutionException and fail the test;
        // get waits up to 30 s.
        FutureTask<Void> task = new FutureTask<>(() -> { job.run(); return null; });
        Platform.runLater(task);
        task.get(30, TimeUnit.SECONDS);
    }

    @BeforeAll
    static void startFx() {
        try {
            Platform.startup(() -> {});
        } catch (IllegalStateException e) {
            // already started by another test
        }
        // Keeps the FX thread alive when close() hides the last stage after a test.
        Platform.setImplicitExit(false);
    }

    // Codes of a name in n slots, "0" after its end, as the card stores names.
    static String nm(String name, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // For example nm("Kick", 8) gives Nm0 to Nm3 the codes 75, 105, 99 and 107, then Nm4
            // to Nm7 the filler 0.
            b.append("<Nm" + i + ">" + (i < name.length() ? (int) name.charAt(i) : 0) + "</Nm" + i + ">");
        }
        return b.toString();
    }

    static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    // Two kits (pad 1 plays wave 1 or 2), two 16-bit 44.1 kHz waves, two tags, one kit chain.
    static void makeCard(Path root) throws Exception {
        Path sx = root.resolve("SPD-SX");
        String[] kits = {"Kick", "Snare"};
        for (int k = 0; k < 2; k++) {
            // All 15 PadPrm elements are written, 14 of them empty, because the parser fills pad p
            // from the p-th PadPrm for p up to 14; inside KitPrm they are skipped when the kit
            // itself is filled.
            write(sx.resolve("KIT/kit00" + k + ".spd"), "<KitPrm>" + nm(kits[k], 8)
                + "<PadPrm><Wv>" + k + "</Wv></PadPrm>" + "<PadPrm/>".repeat(14) + "</KitPrm>");
        }
        String[] waves = {"Alpha", "Beta"};
        for (int w = 0; w < 2; w++) {
            String file = waves[w].toLowerCase() + ".wav";
            // Folder 00 and file 0w give wave ids 0 and 1, folder times 100 plus file.
            write(sx.resolve("WAVE/PRM/00/0" + w + ".spd"),
                "<WvPrm>" + nm(waves[w], 12) + "<Tag>0</Tag><Path>" + file + "</Path></WvPrm>");
            File data = sx.resolve("WAVE/DATA/" + file).toFile();
            data.getParentFile().mkdirs();
            AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
            // 441 frames of 16-bit mono take 882 bytes, 10 ms of sound at 44.1 kHz.
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[882]), format, 441),
                AudioFileFormat.Type.WAVE, data);
        }
        write(sx.resolve("SYSTEM/tag_list.spd"), "<TagList><TagPrm>" + nm("Main", 12) + "<Order>0</Order></TagPrm><TagPrm>"
            + nm("Loops", 12) + "<Order>1</Order></TagPrm></TagList>");
        // SysPrm and KitChain are two top-level elements, the layout the parser wraps in <sys>
        // before parsing; the chain's steps 0 and 1 name Kick and Snare.
        write(sx.resolve("SYSTEM/sysparam.spd"), "<SysPrm></SysPrm><KitChain>" + nm("Set", 10)
            + "<Stp0>0</Stp0><Stp1>1</Stp1></KitChain>");
    }

    void open(Path dir) throws Exception {
        // openConfig is private, so it is called by reflection; it loads the model and fills the
        // window from dir.
        Method open = Controller.class.getDeclaredMethod("openConfig", String.class);
        open.setAccessible(true);
        open.invoke(c, dir.toString());
    }

    @BeforeEach
    void load() throws Exception {
        card = tmp.resolve("card");
        makeCard(card);
        // These settings are static and survive between tests, so they are reset before the card
        // fills the tree.
        BCWave.setSorted(false);
        BCWave.setTagFilter("");
        fx(() -> {
            FXMLLoader loader = new FXMLLoader(Controller.class.getResource("Main.fxml"));
            Parent root = loader.load();
            // The controller is taken from this loader, so each test drives its own window's
            // controller.
            c = loader.getController();
            stage = new Stage();
            stage.setScene(new Scene(root));
            stage.show();
            open(card);
        });
    }

    @AfterEach
    void close() throws Exception {
        // Leaves no window from an earlier test; implicit exit is off, so the FX thread survives
        // the close.
        fx(() -> stage.close());
    }

    static MouseEvent mouse(EventType<MouseEvent> type, MouseButton button) {
        // A single synthesized click with no modifier flags; held Ctrl or Shift comes from key
        // events sent with key(), not from this event.
        return new MouseEvent(type, 0, 0, 0, 0, button, 1, false, false, false, false, false, false, false, false, false, true, null);
    }

    static void click(Node node, MouseButton button) {
        Event.fireEvent(node, mouse(MouseEvent.MOUSE_CLICKED, button));
    }

    // A pad as the user hits it: its action selects it, its click makes it the menu's pad.
    void pad(int n) {
        c.PadButtons[n - 1].fire();
        click(c.PadButtons[n - 1], MouseButton.PRIMARY);
    }

    void key(boolean press, KeyCode code) {
        // Only the SHIFT or CONTROL key's own event carries its modifier flag, so the C and V
        // events have controlDown false and the paste works only through the Ctrl state the
        // controller kept from the CONTROL press.
        Event.fireEvent(stage.getScene().getRoot(), new KeyEvent(press ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
            "", "", code, code == KeyCode.SHIFT, code == KeyCode.CONTROL, false, false));
    }

    void drop(Node on) {
        // No dragboard is passed, so a drop handler can only take its data from controller fields
        // that a drag start would fill or that the tests set; on is both the drop's node and its
        // gesture target.
        Event.fireEvent(on, new DragEvent(DragEvent.DRAG_DROPPED, null, 0, 0, 0, 0, TransferMode.MOVE, null, on, null));
    }

    void selectWave(int id) {
        // Selects the item of the wave with that id, then clicks the tree so the controller takes
        // it as the current wave.
        for (TreeItem<WavTreeViewItem> item : c.TreeViewWav.getRoot().getChildren()) {
            if (((BCWave) item.getValue()).getWaveID() == id) c.TreeViewWav.getSelectionModel().select(item);
        }
        click(c.TreeViewWav, MouseButton.PRIMARY);
    }

    static Integer[] steps() {
        // Steps of the card's only chain "Set", which starts as {0, 1}: Kick, then Snare.
        return KitChain.getKitChainList().get(0).getSteps();
    }

    @Test
    void windowStartsWithoutLicence() throws Exception {
        fx(() -> {
            assertEquals("v2.1.16", c.LabelVersion.getText());
            assertEquals("No license found for this computer.", c.LabelLicense.getText());
            assertFalse(c.TextFieldSerial.getText().isEmpty());
            assertFalse(c.ChoiceBoxMidiNote.getItems().isEmpty());
        });
    }

    @Test
    void openCard() throws Exception {
        fx(() -> {
            assertEquals(card.toString(), c.LabelDirectory.getText());
            // Kit entries are number, name and a trailing space, numbered from 1.
            assertEquals(Arrays.asList("1 Kick ", "2 Snare "), c.ListViewKit.getItems());
            assertEquals("[1 Alpha, 2 Beta]", c.TreeViewWav.getRoot().getChildren().stream().map(i -> i.getValue().toString()).toList().toString());
            assertEquals(Arrays.asList("Main", "Loops"), c.ChoiceBoxTag.getItems());
            assertTrue(c.KitChainEditBtn.isVisible());
            // Kit 1's pad 1 plays wave id 0, shown as "Alpha [1]" with the id plus one.
            assertTrue(c.LabelPad1.getText().startsWith("Alpha [1]"));
            Path empty = Files.createDirectory(tmp.resolve("empty"));
            open(empty);
            // A folder without SPD-SX puts this message in the directory label.
            assertEquals("No configuration found.", c.LabelDirectory.getText());
        });
    }

    @Test
    void selectKitsAndPadsAndChangeSettings() throws Exception {
        fx(() -> {
            c.ListViewKit.getSelectionModel().select(1);
            click(c.ListViewKit, MouseButton.PRIMARY);
            assertEquals("Snare", c.TextFieldKitName.getText());
            // The current kit label counts from 1.
            assertEquals("2", c.LabelActualKit.getText());
            c.BtnKitMinus.fire();
            assertEquals("Kick", c.TextFieldKitName.getText());
            c.BtnKitPlus.fire();
            assertEquals("Snare", c.TextFieldKitName.getText());
            c.ListViewKit.getSelectionModel().select(0);
            // Only the key release is sent, and it is enough to show the kit selected at index 0.
            Event.fireEvent(c.ListViewKit, new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.UP, false, false, false, false));
            assertEquals("1", c.LabelActualKit.getText());

            c.TextFieldKitName.setText("Kick2");
            // Seventeen characters exceed the 8 kit name slots, so the text is refused and "Kick2"
            // stays; the list entry already shows the typed name.
            c.TextFieldKitName.setText("Kick2 is too long");
            assertEquals("1 Kick2 ", c.ListViewKit.getItems().get(0));
            c.SliderKitVolume.setValue(80);
            Event.fireEvent(c.SliderKitVolume, mouse(MouseEvent.MOUSE_RELEASED, MouseButton.PRIMARY));
            assertEquals("80", c.LabelKitVolume.getText());
            c.TextFieldKitTempo.setText("140");
            // The tempo slider holds ten times the typed tempo: 140 gives 1400.0, stored as
            // "1400".
            assertEquals(1400.0, c.SliderKitTempo.getValue());
            pad(2);
            // Loop choice 2 on pad 2 is found below as pad[1]'s Loop "2".
            c.ChoiceBoxLoop.getSelectionModel().select(2);
            pad(1);
            // The values below are read from the model after moving on to the next kit.
            c.BtnKitPlus.fire();
            BCKit kick = BCKit.getKit(0);
            assertEquals("Kick2", kick.getNm());
            assertEquals("80", kick.getLevel());
            assertEquals("1400", kick.getTempo());
            assertEquals("2", kick.pad[1].getLoop());
        });
    }

    @Test
    void kitManagement() throws Exception {
        fx(() -> {
            // A name typed just before adding or duplicating is kept, and the copy has it.
            c.TextFieldKitName.setText("Kick2");
            // With two kits, the new one appears as number 3 at index 2, named New Kit.
            c.addKit(new ActionEvent());
            assertEquals("3 New Kit ", c.ListViewKit.getItems().get(2));
            assertEquals("Kick2", BCKit.getKit(0).getNm());
            c.ListViewKit.getSelectionModel().select(0);
            click(c.ListViewKit, MouseButton.PRIMARY);
            c.TextFieldKitName.setText("Kick3");
            // The copy is added at the end with id 3 and kit 1's pad 1 wave 0, and becomes the
            // current kit, as the label "4" shows.
            c.duplicateKit(new ActionEvent());
            assertEquals("4 Kick3 ", c.ListViewKit.getItems().get(3));
            assertEquals("Kick3", BCKit.getKit(0).getNm());
            assertEquals("4", c.LabelActualKit.getText());
            assertEquals(3, BCKit.getKit(3).getKitId());
            assertEquals("0", BCKit.getKit(3).pad[0].getWv());
            // KitInit resets the current kit, the copy, to New Kit with no wave on pad 1 (-1).
            c.KitInit(new ActionEvent());
            assertEquals("4 New Kit ", c.ListViewKit.getItems().get(3));
            assertEquals("-1", BCKit.getKit(3).pad[0].getWv());
            // Deletes the current kit, the reset copy, leaving Kick3, Snare and New Kit.
            c.KitDelete(new ActionEvent());
            assertEquals(3, BCKit.getKitListSize());

            c.ListViewKit.getSelectionModel().select(1);
            // Snare moves from index 1 to 0, and the steps follow their kits: Kick3 is now at 1
            // and Snare at 0, so {0, 1} becomes {1, 0}.
            c.KitEditUp(new ActionEvent());
            assertEquals("1 Snare ", c.ListViewKit.getItems().get(0));
            assertArrayEquals(new Integer[] {1, 0}, steps());
            // Down acts on Snare, now selected at index 0, so the list and the steps return to {0,
            // 1}.
            c.KitEditDown(new ActionEvent());
            assertEquals("2 Snare ", c.ListViewKit.getItems().get(1));
            assertArrayEquals(new Integer[] {0, 1}, steps());

            // Drag kit 1 onto kit 3: a real drag needs the system's gesture, so startDragAndDrop
            // refuses after the cell has noted where the drag began.
            stage.getScene().getRoot().layout();
            // The root's layout pass above creates the list cells, which are then picked from the
            // scene by lookup.
            ListCell<?>[] cells = new ListCell<?>[3];
            for (Node n : c.ListViewKit.lookupAll(".list-cell")) {
                // Cells are matched by getIndex, because their order in the scene graph need not
                // follow the rows and unused cells carry an index outside 0..2.
                int i = ((ListCell<?>) n).getIndex();
                if (i >= 0 && i < 3) cells[i] = (ListCell<?>) n;
            }
            assertThrows(IllegalStateException.class, () -> Event.fireEvent(cells[0], mouse(MouseEvent.DRAG_DETECTED, MouseButton.PRIMARY)));
            // Dropping row 0 on row 2 moves Kick3 to the end and Snare and New Kit up one, so
            // steps {0, 1} become {2, 0}.
            drop(cells[2]);
            assertEquals(Arrays.asList("1 Snare ", "2 New Kit ", "3 Kick3 "), c.ListViewKit.getItems());
            assertArrayEquals(new Integer[] {2, 0}, steps());
        });
    }

    @Test
    void padCopyPaste() throws Exception {
        fx(() -> {
            pad(1);
            key(true, KeyCode.CONTROL);
            // C comes while the CONTROL press is still in effect; the release afterwards ends it
            // before the next pad is chosen.
            key(true, KeyCode.C);
            key(false, KeyCode.CONTROL);
            pad(3);
            key(true, KeyCode.CONTROL);
            key(true, KeyCode.V);
            key(false, KeyCode.CONTROL);
            // Pad 3 now plays wave 0 like pad 1, and its label shows Alpha.
            assertEquals("0", BCKit.getKit(0).pad[2].getWv());
            assertTrue(c.LabelPad3.getText().startsWith("Alpha [1]"));
        });
    }

    @Test
    void padTemplate() throws Exception {
        fx(() -> {
            pad(2);
            // pad(2)'s click made pad 2 the context menu's pad, so the Template menu applies to
            // kit 1's pad[1].
            Menu template = (Menu) c.contextMenu.getItems().stream().filter(i -> i.getText().equals("Template")).findFirst().get();
            MenuItem loop = template.getItems().stream().filter(i -> i.getText().equals("Loop")).findFirst().get();
            loop.fire();
            // The Loop template sets several values at once: loop and trigger type choice 1,
            // dynamics and voice assign "0".
            assertEquals(1, c.ChoiceBoxLoop.getSelectionModel().getSelectedIndex());
            assertEquals(1, c.ChoiceBoxTriggerType.getSelectionModel().getSelectedIndex());
            assertEquals("0", BCKit.getKit(0).pad[1].getDynamics());
            assertEquals("0", BCKit.getKit(0).pad[1].getVoiceAsgn());
        });
    }

    @Test
    void waveDroppedOnPad() throws Exception {
        fx(() -> {
            // DragTreeViewWav can't start a drag outside the system's gesture, so its field is set here.
            Field wav = Controller.class.getDeclaredField("DragDropWav");
            wav.setAccessible(true);
            // Wave id 1 as text, the value a drag from the tree would have left there.
            wav.set(c, "1");
            drop(c.BtnPad2);
            assertEquals("1", BCKit.getKit(0).pad[1].getWv());
            assertTrue(c.LabelPad2.getText().startsWith("Beta [2]"));
            // With Shift held, the dropped wave becomes the pad's sub wave, shown in brackets in
            // the pad's label after the main wave.
            key(true, KeyCode.SHIFT);
            wav.set(c, "0");
            drop(c.BtnPad2);
            key(false, KeyCode.SHIFT);
            assertEquals("0", BCKit.getKit(0).pad[1].getSubWv());
            assertTrue(c.LabelPad2.getText().contains("(Alpha [1])"));
        });
    }

    @Test
    void playSelectedWaveAndCtrlClickedPad() throws Exception {
        fx(() -> {
            Field wav = Controller.class.getDeclaredField("wav");
            wav.setAccessible(true);
            c.ExportFiles(new ActionEvent()); // the status line no longer shows the card's path
            selectWave(1);
            // The controller keeps the playing Clip in its wav field, read here by reflection.
            c.PlayWav(new ActionEvent());
            Clip first = (Clip) wav.get(c);
            assertTrue(first.isOpen());
            // A second Play opens a new Clip and closes the previous one.
            c.PlayWav(new ActionEvent());
            assertTrue(((Clip) wav.get(c)).isOpen());
            assertFalse(first.isOpen());
            // Clearing the field makes the next check see only a clip opened by the pad click.
            wav.set(c, null);
            key(true, KeyCode.CONTROL);
            // The click itself has no control flag; the Ctrl state from the key press above makes
            // it play pad 1's wave.
            click(c.PadButtons[0], MouseButton.PRIMARY);
            assertTrue(((Clip) wav.get(c)).isOpen());
            key(false, KeyCode.CONTROL);
        });
    }

    @Test
    void deleteWave() throws Exception {
        fx(() -> {
            selectWave(1);
            // Deleting takes effect at once: model, tree, data file and PRM file go, and kit 2's
            // pad 1, which played Beta, is set to -1.
            c.DeleteWav(new ActionEvent());
            assertEquals(1, BCWave.getWaveListSize());
            assertEquals(1, c.TreeViewWav.getRoot().getChildren().size());
            assertFalse(Files.exists(card.resolve("SPD-SX/WAVE/DATA/beta.wav")));
            assertFalse(Files.exists(card.resolve("SPD-SX/WAVE/PRM/00/01.spd")));
            assertEquals("-1", BCKit.getKit(1).pad[0].getWv());
        });
    }

    @Test
    void tagChoiceSetsSelectedWavesTag() throws Exception {
        fx(() -> {
            selectWave(0);
            // Alpha's tag 0 is shown as the tag with Order 0, Main.
            assertEquals("Main", c.ChoiceBoxTag.getSelectionModel().getSelectedItem());
            c.ChoiceBoxTag.getSelectionModel().select("Loops");
            BCWave alpha = BCWave.getWaveById(0);
            // Choosing Loops stores its position 1 as Alpha's tag and marks the wave modified.
            assertEquals("1", alpha.getTag());
            assertTrue(alpha.isModified());
            // showing another wave's tag neither changes that wave nor drops the selection
            selectWave(1);
            assertEquals(BCWave.getWaveById(1), c.TreeViewWav.getSelectionModel().getSelectedItem().getValue());
            assertFalse(BCWave.getWaveById(1).isModified());
        });
    }

    static String snapshot(Path root) throws Exception {
        // Concatenates each regular file's path and bytes in sorted path order, so any changed,
        // added or removed file changes the result.
        StringBuilder b = new StringBuilder();
        try (Stream<Path> walk = Files.walk(root).sorted()) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                if (Files.isRegularFile(p)) b.append(p).append(Arrays.toString(Files.readAllBytes(p)));
            }
        }
        return b.toString();
    }

    @Test
    void saveWithoutLicenceWritesNothing() throws Exception {
        fx(() -> {
            c.TextFieldKitName.setText("Changed");
            // Taken after the name edit and before the export.
            String before = snapshot(card);
            c.ExportFiles(new ActionEvent());
            // Without a licence the export puts the licence message in the directory label and
            // writes no file, so the snapshot stays equal.
            assertEquals("No license found for this computer.", c.LabelDirectory.getText());
            assertEquals(before, snapshot(card));
        });
    }
}
