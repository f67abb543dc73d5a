/*
 * Tests the audio import, export and delete routines against a temporary card laid out as
 * SPD-SX/WAVE, where DATA holds the sample files and PRM the per-wave parameter files. Before each
 * test, setUp empties the static kit and wave lists and builds the folders. The helper wav writes
 * a short silent WAVE file at a chosen rate and bit depth, and the helper wave registers a list
 * entry with no files behind it. Each test checks both the static lists and the files on disk.
 */
package system;

import static org.junit.jupiter.api.Assertions.*;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.BCWave;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioTest {
  @TempDir
  Path dir;
  String root;
  Path data;

  @BeforeEach
  void setUp() throws Exception {
    // Both lists are static and outlive a test, so without clearing them entries from one test
    // would show up in the next.
    BCKit.clear();
    BCWave.clear();
    root = dir.toString();
    data = Files.createDirectories(dir.resolve("SPD-SX/WAVE/DATA"));
    Files.createDirectories(dir.resolve("SPD-SX/WAVE/PRM"));
  }

  File wav(String name, float rate, int bits) throws Exception {
    // Mono, signed and little-endian, so the frame size is bits/8; the 400 zero bytes make 200
    // frames at 16 bit or 400 at 8 bit.
    AudioFormat format = new AudioFormat(rate, bits, 1, true, false);
    File file = dir.resolve(name).toFile();
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[400]), format, 400 / format.getFrameSize()),
        AudioFileFormat.Type.WAVE, file);
    return file;
  }

  BCWave wave(int id, String path) {
    BCWave wave = new BCWave();
    wave.setWaveID(id);
    wave.setPath(path);
    BCWave.saveWave(wave);
    return wave;
  }

  @Test
  void importTakesOnly16Bit44kWaveOrAiff() throws Exception {
    // An existing id 105 means the import is expected to take the next id after the highest, 106.
    wave(105, "old.wav");
    Files.writeString(data.resolve("Kick\t&loop long.wav"), "taken");
    File source = wav("Kick\t&loop long.wav", 44100f, 16);

    assertTrue(audio.ImportAudio(source, root));
    assertEquals(2, BCWave.getWaveListSize());
    BCWave imported = BCWave.getWaveById(106);
    // The name drops the tab and keeps 12 characters: "Kick&loop long" becomes "Kick&loop lo",
    // while the stored path keeps the tab.
    assertEquals("Kick&loop lo", imported.getNm());
    assertEquals("Kick\t&loop long_1.wav", imported.getPath());
    assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(data.resolve(imported.getPath())));
    assertEquals("taken", Files.readString(data.resolve("Kick\t&loop long.wav")));

    BCWave.clear();
    // Rereading from disk proves the import also wrote the parameter file, with tag "0" as
    // default.
    new xml_parser().parseConfiguration(root);
    BCWave read = BCWave.getWave(0);
    assertEquals(106, read.getWaveID());
    assertEquals("Kick&loop lo", read.getNm());
    assertEquals("0", read.getTag());
    assertEquals("Kick\t&loop long_1.wav", read.getPath());

    // The three rejects are a 22.05 kHz file, an 8-bit file and a text file; none may leave a file
    // in DATA or a list entry.
    File[] before = data.toFile().listFiles();
    assertFalse(audio.ImportAudio(wav("low.wav", 22050f, 16), root));
    assertFalse(audio.ImportAudio(wav("byte.wav", 44100f, 8), root));
    Files.writeString(dir.resolve("text.wav"), "no audio");
    assertFalse(audio.ImportAudio(dir.resolve("text.wav").toFile(), root));
    assertEquals(before.length, data.toFile().listFiles().length);
    assertEquals(1, BCWave.getWaveListSize());
  }

  @Test
  void firstImportGetsIdZero() throws Exception {
    assertTrue(audio.ImportAudio(wav("a.wav", 44100f, 16), root));
    assertEquals(0, BCWave.getWave(0).getWaveID());
    // The parameter path comes from the id, hundreds as folder and remainder as file name: id 0
    // gives 00/00.spd and id 101 gives 01/01.spd.
    assertTrue(Files.exists(dir.resolve("SPD-SX/WAVE/PRM/00/00.spd")));
  }

  @Test
  void exportAndDelete() throws Exception {
    wave(3, "keep.wav");
    wave(101, "gone.wav");
    Files.writeString(data.resolve("gone.wav"), "pcm");
    Path prm = Files.createDirectories(dir.resolve("SPD-SX/WAVE/PRM/01")).resolve("01.spd");
    Files.writeString(prm, "<WvPrm/>");
    // Pad k of each kit points main and sub wave at 101, and pad 5 at wave 3, so deletion can be
    // checked to reset only references to the removed wave.
    for (int k = 0; k < 2; k++) {
      BCKit kit = new BCKit();
      kit.pad[k].setWv("101");
      kit.pad[k].setSubWv("101");
      kit.pad[5].setWv("3");
      BCKit.saveKit(kit);
    }

    File target = dir.resolve("out.wav").toFile();
    // Export takes a list index, not an id: index 1 is wave 101, the second entry added.
    audio.exportWave(1, root, target);
    assertEquals("pcm", Files.readString(target.toPath()));

    // Delete is expected to drop the list entry, the DATA file and the PRM file, and to set every
    // reference to 101 to "-1".
    audio.DeleteAudio(1, root);
    assertEquals(1, BCWave.getWaveListSize());
    assertEquals(3, BCWave.getWave(0).getWaveID());
    assertFalse(Files.exists(data.resolve("gone.wav")) || Files.exists(prm));
    for (int k = 0; k < 2; k++) {
      assertEquals("-1", BCKit.getKit(k).pad[k].getWv());
      assertEquals("-1", BCKit.getKit(k).pad[k].getSubWv());
      assertEquals("3", BCKit.getKit(k).pad[5].getWv());
    }
  }
}
