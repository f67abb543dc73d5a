/*
 * Round-trip tests of the XML parser and writer on a temporary card with KIT, WAVE/PRM, WAVE/DATA
 * and SYSTEM folders under SPD-SX. Kits, waves, tags and kit chains live in static lists, so setUp
 * clears them all and resets the KitChain change flag. parse clears kits and waves before each
 * read, so a reread reflects only the disk. The main test writes files, parses, edits the lists,
 * exports, parses again, then deletes a kit to check renumbering.
 */
package system;

import static org.junit.jupiter.api.Assertions.*;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.BCTagList;
import ch.galrorex.business.BCWave;
import ch.galrorex.business.KitChain;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlParserTest {
  @TempDir
  Path dir;
  String root;

  @BeforeEach
  void setUp() throws Exception {
    BCKit.clear();
    BCWave.clear();
    BCTagList.clear();
    KitChain.getKitChainList().clear();
    KitChain.hasChanges = false;
    root = dir.toString();
    for (String sub : new String[] {"KIT", "WAVE/PRM/00", "WAVE/PRM/01", "WAVE/DATA", "SYSTEM"}) {
      Files.createDirectories(dir.resolve("SPD-SX/" + sub));
    }
  }

  void write(String file, String text) throws Exception {
    Files.writeString(dir.resolve("SPD-SX/" + file), text);
  }

  void parse() throws Exception {
    BCKit.clear();
    BCWave.clear();
    // Tags and kit chains are not cleared here; the tests seed stale entries and expect the parser
    // to replace them.
    new xml_parser().parseConfiguration(root);
  }

  @Test
  void openChangeSaveAndOpenAgain() throws Exception {
    new xml_writer().createNewKitFile(root, 0);
    new xml_writer().createNewKitFile(root, 1);
    // Kit files are read in sequence from kit000 and reading stops at the first missing number.
    write("KIT/kit003.spd", "<KitPrm/>"); // after the gap at kit002: not read
    // Nm0 holds character codes, so 83 yields "S" and 70 yields "F"; the wave id comes from folder
    // and file, 01/02.spd being 102.
    write("WAVE/PRM/00/00.spd", "<WvPrm><Nm0>75</Nm0><Tag>1</Tag><Tempo>1200</Tempo><Path>kick.wav</Path></WvPrm>");
    write("WAVE/PRM/01/02.spd", "<WvPrm><Nm0>83</Nm0><Path>snare.wav</Path></WvPrm>");
    // A name starting with "._" must be skipped, which keeps the wave count at 2.
    write("WAVE/PRM/01/._02.spd", "not a wave");
    write("SYSTEM/tag_list.spd", "<TagList><TagPrm><Nm0>68</Nm0><Order>0</Order></TagPrm>"
        + "<TagPrm><Nm0>70</Nm0><Order>1</Order></TagPrm></TagList>");
    // The kit chain follows the system element in the same file; a step of -1 marks an empty slot.
    write("SYSTEM/sysparam.spd", "<SysPrm><Lvl>1</Lvl></SysPrm>\r\n"
        + "<KitChain><Nm0>67</Nm0><Stp0>0</Stp0><Stp1>1</Stp1><Stp2>-1</Stp2></KitChain>\r\n");
    // Stale tag, chain and a set change flag, so the parse must replace both lists and reset
    // hasChanges.
    BCTagList.saveTagList(new BCTagList());
    KitChain.getKitChainList().add(new KitChain());
    KitChain.hasChanges = true;

    parse();
    assertEquals(2, BCKit.getKitListSize());
    assertEquals("New Kit", BCKit.getKit(1).getNm().trim());
    assertEquals("74", BCKit.getKit(1).pad[14].getNoteNum());
    assertEquals(1, BCKit.getKit(1).getKitId());
    assertEquals(2, BCWave.getWaveListSize());
    BCWave kick = BCWave.getWave(0), snare = BCWave.getWave(1);
    assertEquals(102, snare.getWaveID());
    assertEquals("S", snare.getNm());
    assertEquals("0", snare.getTag());
    assertEquals("", snare.getTempo());
    assertEquals("1", kick.getTag());
    assertEquals("kick.wav", kick.getPath());
    assertFalse(kick.isModified() || snare.isModified());
    assertEquals(2, BCTagList.getTagListSize());
    assertEquals("F", BCTagList.getTag(1).getNm());
    assertEquals(1, KitChain.getKitChainList().size());
    assertEquals("C", KitChain.getKitChainList().get(0).getNm());
    assertArrayEquals(new Integer[] {0, 1, -1}, KitChain.getKitChainList().get(0).getSteps());
    assertFalse(KitChain.hasChanges);
    // Parsing sysparam is expected to leave a .tmp copy beside it.
    assertTrue(Files.exists(dir.resolve("SPD-SX/SYSTEM/sysparam.spd.tmp")));

    BCKit.getKit(0).setNm("Drums");
    BCKit.getKit(0).pad[3].setWv("102");
    snare.setNm("Snare 2");
    snare.setModified(true);
    BCKit added = new BCKit();
    added.setKitId(2);
    BCKit.saveKit(added);
    // Swapping kits 0 and 1 puts "Drums" at index 1, and the chain steps 0,1 are expected to
    // follow as 1,0.
    BCKit.changePlaces(0, 1);
    new xml_writer().exportConfiguration(root);
    assertTrue(Files.exists(dir.resolve("SPD-SX/KIT/kit002.spd")));
    // The rewritten sysparam must not contain a "<sys>" wrapper.
    assertFalse(Files.readString(dir.resolve("SPD-SX/SYSTEM/sysparam.spd")).contains("<sys>"));

    parse();
    assertEquals(3, BCKit.getKitListSize());
    assertEquals("Drums", BCKit.getKit(1).getNm());
    assertEquals("102", BCKit.getKit(1).pad[3].getWv());
    assertEquals("Snare 2", BCWave.getWaveById(102).getNm());
    assertEquals("1", BCWave.getWaveById(0).getTag());
    assertEquals(2, BCTagList.getTagListSize());
    assertArrayEquals(new Integer[] {1, 0, -1}, KitChain.getKitChainList().get(0).getSteps());

    // Removing kit 0 moves "Drums" to index 0 and deletes the surplus kit002.spd; the chain step
    // for the deleted kit turns -1 and the step for the old kit 1 becomes 0, so {1,0,-1} gives
    // {0,-1,-1}.
    BCKit.deleteKit(0);
    new xml_writer().exportConfiguration(root);
    assertFalse(Files.exists(dir.resolve("SPD-SX/KIT/kit002.spd")));
    parse();
    assertEquals(2, BCKit.getKitListSize());
    assertEquals("Drums", BCKit.getKit(0).getNm());
    assertArrayEquals(new Integer[] {0, -1, -1}, KitChain.getKitChainList().get(0).getSteps());
  }

  @Test
  void cardWithoutSystemFilesLoadsAndBrokenKitThrows() throws Exception {
    // With no tag_list or sysparam file, the seeded tag and chain entries are expected to be
    // emptied.
    BCTagList.saveTagList(new BCTagList());
    KitChain.getKitChainList().add(new KitChain());
    new xml_writer().createNewKitFile(root, 0);
    parse();
    assertEquals(1, BCKit.getKitListSize());
    assertEquals(0, BCTagList.getTagListSize());
    assertTrue(KitChain.getKitChainList().isEmpty());

    // An unclosed KitPrm element must make the whole parse throw.
    write("KIT/kit001.spd", "<KitPrm><Level>1</Level>");
    assertThrows(Exception.class, this::parse);
  }
}
