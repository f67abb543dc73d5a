package system;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.BCPad;
import ch.galrorex.business.BCWave;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Wave files on the card: import into SPD-SX/WAVE/DATA with a PRM file, export, delete.
 */
public class audio {

  /**
   * Imports a WAV or AIFF file of 16 bit and 44.1 kHz as the wave with the next id. Any other file
   * returns false and nothing is copied.
   */
  public static boolean ImportAudio(File source, String root) {
    try {
      AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(source);
      if (!(fileFormat.getType().equals(AudioFileFormat.Type.WAVE) || fileFormat.getType().equals(AudioFileFormat.Type.AIFF))
          || fileFormat.getFormat().getSampleSizeInBits() != 16 || fileFormat.getFormat().getSampleRate() != 44100f) {
        return false;
      }
      // A name already in DATA gets the first free variant: name_1.wav, name_2.wav, ...
      String extension = getFileExtension(source);
      String baseName = source.getName().substring(0, source.getName().length() - extension.length() - 1);
      File target = new File(root + "/SPD-SX/WAVE/DATA/" + source.getName());
      for (int n = 1; target.exists(); n++) {
        target = new File(root + "/SPD-SX/WAVE/DATA/" + baseName + "_" + n + "." + extension);
      }
      Files.copy(source.toPath(), target.toPath());

      BCWave wave = new BCWave();
      wave.setWaveID(BCWave.getLastWaveID() + 1);
      // The name keeps the first 12 characters of the file name the card allows.
      String name = "";
      for (char c : baseName.toCharArray()) {
        if (name.length() < 12 && function.checkCodeAllowed(String.valueOf(c))) {
          name += c;
        }
      }
      wave.setNm(name);
      wave.setTag("0");
      wave.setPath(target.getName());

      File prmFile = prmFile(root, wave.getWaveID());
      prmFile.getParentFile().mkdirs();
      String[] nm = {wave.getNm0(), wave.getNm1(), wave.getNm2(), wave.getNm3(), wave.getNm4(), wave.getNm5(),
          wave.getNm6(), wave.getNm7(), wave.getNm8(), wave.getNm9(), wave.getNm10(), wave.getNm11()};
      String prm = "<WvPrm>\r\n";
      for (int i = 0; i < 12; i++) {
        prm += "\t<Nm" + i + ">" + nm[i] + "</Nm" + i + ">\r\n";
      }
      // The file name is the only free text, so it is the only value that needs escaping.
      prm += "\t<Tag>0</Tag>\r\n\t<Path>" + wave.getPath().replace("&", "&amp;").replace("<", "&lt;") + "</Path>\r\n</WvPrm>\r\n";
      Files.writeString(prmFile.toPath(), prm);

      BCWave.saveWave(wave);
      return true;
    } catch (UnsupportedAudioFileException | IOException e) {
      return false;
    }
  }

  /**
   * Copies the data file of wave index to target, replacing it.
   */
  public static void exportWave(int index, String root, File target) throws IOException {
    Files.copy(new File(root + "/SPD-SX/WAVE/DATA/" + BCWave.getWave(index).getPath()).toPath(), target.toPath(),
        StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Removes wave index from the list and the card, and clears it from every pad that used it as
   * wave or sub wave.
   */
  public static void DeleteAudio(int index, String root) {
    BCWave wave = BCWave.getWave(index);
    String id = wave.getWaveID().toString();
    BCWave.deleteWave(index);
    new File(root + "/SPD-SX/WAVE/DATA/" + wave.getPath()).delete();
    prmFile(root, wave.getWaveID()).delete();
    for (int k = 0; k < BCKit.getKitListSize(); k++) {
      for (BCPad pad : BCKit.getKit(k).pad) {
        if (id.equals(pad.getWv())) {
          pad.setWv("-1");
        }
        if (id.equals(pad.getSubWv())) {
          pad.setSubWv("-1");
        }
      }
    }
  }

  /**
   * The text after the last dot of the file name.
   */
  public static String getFileExtension(File file) {
    return file.getName().substring(file.getName().lastIndexOf('.') + 1);
  }

  // Same path rule as xml_writer.exportConfiguration: PRM/<id / 100>/<id % 100>.spd.
  private static File prmFile(String root, int id) {
    return new File(root + "/SPD-SX/WAVE/PRM/" + String.format("%02d", id / 100) + "/" + String.format("%02d", id % 100) + ".spd");
  }
}
