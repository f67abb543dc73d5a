package system;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.BCTagList;
import ch.galrorex.business.BCWave;
import ch.galrorex.business.KitChain;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the kits, waves, tag list and kit chains from the .spd XML files below a root folder, in
 * the layouts xml_writer writes back.
 */
public class xml_parser {

  /**
   * root is the folder holding SPD-SX/. Any parse or IO error is passed on, so the caller can
   * report the card as unreadable.
   */
  public void parseConfiguration(String root) throws Exception {
    // Kits: kit000.spd upwards, ending at the first missing file.
    for (int j = 0; j < 400; j++) {
      File file = new File(root + "/SPD-SX/KIT/kit" + String.format("%03d", j) + ".spd");
      if (!file.exists()) {
        break;
      }
      Document document = parse(file);
      BCKit kit = new BCKit();
      fill(kit, document.getElementsByTagName("KitPrm").item(0));
      // The p-th PadPrm in the file is pad p, as in xml_writer.writeKit.
      for (int p = 0; p < 15; p++) {
        fill(kit.pad[p], document.getElementsByTagName("PadPrm").item(p));
      }
      kit.setKitId(j);
      BCKit.saveKit(kit);
    }

    // Waves: PRM/NN/MM.spd is wave id NN*100+MM; saveWave keeps the list in id order.
    for (File folder : new File(root + "/SPD-SX/WAVE/PRM").listFiles()) {
      if (folder.isDirectory() && folder.getName().matches("\\d+")) {
        for (File file : folder.listFiles()) {
          if (file.getName().matches("\\d+\\.spd")) {
            BCWave wave = new BCWave();
            fill(wave, parse(file).getElementsByTagName("WvPrm").item(0));
            if (wave.getTag().isEmpty()) {
              wave.setTag("0");
            }
            wave.setWaveID(Integer.parseInt(folder.getName()) * 100
                + Integer.parseInt(file.getName().replace(".spd", "")));
            BCWave.saveWave(wave);
          }
        }
      }
    }

    // Tag list.
    BCTagList.clear();
    File tagFile = new File(root + "/SPD-SX/SYSTEM/tag_list.spd");
    if (tagFile.exists()) {
      NodeList list = parse(tagFile).getElementsByTagName("TagPrm");
      for (int i = 0; i < list.getLength(); i++) {
        BCTagList tag = new BCTagList();
        fill(tag, list.item(i));
        BCTagList.saveTagList(tag);
      }
    }

    // Kit chains: sysparam.spd has several top-level elements, so it is read from a copy wrapped
    // in <sys>. xml_writer.writeKitChainPrm edits that copy and writes it back without the wrapper.
    KitChain.getKitChainList().clear();
    Path sysFile = Paths.get(root + "/SPD-SX/SYSTEM/sysparam.spd");
    if (Files.exists(sysFile)) {
      File tmpFile = new File(sysFile + ".tmp");
      Files.writeString(tmpFile.toPath(), "<sys>" + Files.readString(sysFile) + "</sys>");
      NodeList list = parse(tmpFile).getElementsByTagName("KitChain");
      for (int i = 0; i < list.getLength(); i++) {
        Element element = (Element) list.item(i);
        KitChain kitChain = new KitChain();
        fill(kitChain, element);
        List<Integer> steps = new ArrayList<>();
        for (int k = 0; element.getElementsByTagName("Stp" + k).getLength() > 0; k++) {
          steps.add(Integer.valueOf(element.getElementsByTagName("Stp" + k).item(0).getTextContent().trim()));
        }
        kitChain.setSteps(steps.toArray(new Integer[0]));
        KitChain.getKitChainList().add(kitChain);
      }
    }
    KitChain.hasChanges = false;
  }

  private Document parse(File file) throws Exception {
    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return documentBuilderFactory.newDocumentBuilder().parse(file);
  }

  /**
   * Each child element sets the value of the same name through the String setter "set" + tag
   * name. Tags the model has no such setter for (PadPrm, Stp0, ...) are skipped.
   */
  private void fill(Object target, Node parent) throws Exception {
    NodeList list = parent.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      Node node = list.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        try {
          target.getClass().getMethod("set" + node.getNodeName(), String.class).invoke(target, node.getTextContent());
        } catch (NoSuchMethodException e) {
          // not a value the model keeps
        }
      }
    }
  }
}
