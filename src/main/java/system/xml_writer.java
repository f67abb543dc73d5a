/*
 * Exports the in-memory kit, wave, tag-list and kit-chain settings to an SPD-SX folder tree as
 * small XML files. exportConfiguration drives the run: it settles the root folder, rewrites or
 * creates one kit file per kit and deletes surplus ones, rewrites each modified wave file, then
 * rebuilds the tag list and finally patches the kit-chain entries of sysparam.spd. Existing kit,
 * wave and system files are edited as a DOM tree, where setValue and createElementIfNotExist
 * overwrite known tags and append missing ones, and the tree is written back without an XML
 * declaration. New kit files and the tag list are written line by line through the static writer
 * field that writeLine uses, so those writes share one stream and must not overlap.
 */
package system;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.BCTagList;
import ch.galrorex.business.BCWave;
import ch.galrorex.business.KitChain;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no instance state; every method works on its arguments, the static business lists of
 * BCKit, BCWave, BCTagList and KitChain, and the static writer.
 */
public class xml_writer {
  /**
   * Shared by createNewKitFile, writeTagList and writeLine. Each of the first two assigns a fresh
   * FileWriter before calling writeLine, and writeLine depends on that assignment. Being static,
   * it is shared by all instances, so calls that write through it must not run at the same time.
   */
  static FileWriter writer;
    
  
  /**
   * Writes every part of the configuration under filePath. A null path skips kits and waves, yet
   * writeTagList and writeKitChainPrm still run and do nothing for null. An IOException from kit
   * writing, kit deletion or the tag list ends the export. Wave and kit-chain failures are only
   * printed, and the export goes on.
   */
  public void exportConfiguration(String filePath) throws IOException //main function
  {
    if(filePath != null)
        {
            // When the given folder holds Roland/SPD-SX/KIT, the Roland subfolder becomes the root
            // for every later path, including the tag list and sysparam.spd. Example: for a folder
            // D that holds Roland/SPD-SX/KIT, D/Roland is used, and otherwise D itself must hold
            // SPD-SX.
            File fileRoland = new File(filePath +"/Roland/SPD-SX/KIT/");
            if(fileRoland.exists()){
                    filePath = filePath +"/Roland";
            }
            // Slots 0 to 399 are visited in order. Slot j maps to kitNNN.spd with j padded to
            // three digits, so slot 7 becomes kit007.spd and slot 123 becomes kit123.spd. Slots
            // below the kit count are written, and later ones are deleted until the first missing
            // file.
            for(int j=0;j<400;j++)
            {
                // The KIT folder is checked again on every pass. If it is missing, nothing is
                // written or deleted, and the loop runs through all 400 slots without effect.
                File file = new File(filePath +"/SPD-SX/KIT/");
                if(file.exists())
                {
                    String filename = filePath +"/SPD-SX/KIT/kit" + String.format("%03d", j) + ".spd";
                    File f = new File(filename);
                    // Kit j of BCKit is written to file number j, so the list index and the file
                    // number must stay in step.
                    if(j < BCKit.getKitListSize())
                    {
                        // A missing file is first filled with the default template, so writeKit
                        // finds a KitPrm element and 15 PadPrm elements to parse.
                        if(!f.exists())
                        {
                            // Passes the same resolved root, so the template lands at exactly the
                            // filename computed above.
                            createNewKitFile(filePath,j);
                        }
                        // writeKit runs for every kit in the list, new or existing. Its
                        // IOException ends the whole export and leaves later kits and the wave,
                        // tag and chain steps unwritten.
                        writeKit(BCKit.getKit(j),filename);
                    }
                    else
                    {
                        // Files past the kit count are removed. Example: with 3 kits and files
                        // kit000 to kit005, kit003 to kit005 are deleted and the loop stops at
                        // kit006. Files after the first gap in the numbering are not reached.
                        if(f.exists()){
                                // Files.delete throws an IOException if the file cannot be
                                // removed, and that also ends the export.
                                Files.delete(f.toPath());
                        } else {
                                break; //stop deleting if no further files exist
                        }
                    }
                }
            }
            for(int i=0;i<BCWave.getWaveListSize();i++)
            {
                BCWave wave = BCWave.getWave(i);
                // getWaveID returns an Integer, which is unboxed by the division below, so a null
                // ID throws a NullPointerException there.
                Integer waveID = wave.getWaveID();
                //folder is waveID / 100, file name is the remainder
                String filename = filePath +"/SPD-SX/WAVE/PRM/" + String.format("%02d", waveID / 100) + "/" +String.format(
                  "%02d", waveID - (waveID/100)*100) + ".spd";
                // No parse or IO exception leaves writeWave, so one bad or missing wave file does
                // not stop the waves after it.
                writeWave(wave,filename);
            }
        }
    // Both steps run after all kits and waves, whether or not filePath was null. A kit step that
    // throws skips them.
    writeTagList(filePath);
    writeKitChainPrm(filePath);
  }
  
  /**
   * Rewrites one existing kit file in place. The text of every known tag is overwritten, and tags
   * the file lacks are appended. Parse, transform and IO exceptions are passed on as an
   * IOException, which ends the export, and the file is left as the last successful step wrote it.
   */
  private void writeKit(BCKit writeKit, String filePath) throws IOException // Function for update Kit Tags
    {
        try
        {
          // External general and parameter entities are switched off before parsing, so entity
          // references in the kit file are not resolved from outside sources.
          DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
          documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
          // The whole file is loaded and edited in memory. Nothing reaches disk until the
          // transform at the end of the try block.
          Document document = documentBuilder.parse(filePath);
          
          // Only the first KitPrm is used. A file without one makes KitPrm null, and the next line
          // then throws a NullPointerException, which is not among the exceptions caught below.
          Node KitPrm = document.getElementsByTagName("KitPrm").item(0);
          // getChildNodes returns a live list, so elements that setValue appends to KitPrm during
          // the loop raise its length and are visited later in the same loop.
          NodeList list = KitPrm.getChildNodes();
          
          // Each child of KitPrm, including the whitespace text nodes between tags, is passed to
          // every setValue call. setValue writes only when the child's name equals the tag, so
          // each known tag receives its value when its own element comes up.
          for (int i = 0; i < list.getLength(); i++)
          {
            Node element = list.item(i);
            // The order of these calls decides only the order in which missing tags are appended
            // to KitPrm, since each call appends its tag if absent.
            setValue("Level", element, writeKit.getLevel());
            setValue("Tempo", element, writeKit.getTempo());
            setValue("Nm0", element, writeKit.getNm0());
            setValue("Nm1", element, writeKit.getNm1());
            setValue("Nm2", element, writeKit.getNm2());
            setValue("Nm3", element, writeKit.getNm3());
            setValue("Nm4", element, writeKit.getNm4());
            setValue("Nm5", element, writeKit.getNm5());
            setValue("Nm6", element, writeKit.getNm6());
            setValue("Nm7", element, writeKit.getNm7());
            
            setValue("SubNm0", element, writeKit.getSubNm0());
            setValue("SubNm1", element, writeKit.getSubNm1());
            setValue("SubNm2", element, writeKit.getSubNm2());
            setValue("SubNm3", element, writeKit.getSubNm3());
            setValue("SubNm4", element, writeKit.getSubNm4());
            setValue("SubNm5", element, writeKit.getSubNm5());
            setValue("SubNm6", element, writeKit.getSubNm6());
            setValue("SubNm7", element, writeKit.getSubNm7());
            setValue("SubNm8", element, writeKit.getSubNm8());
            setValue("SubNm9", element, writeKit.getSubNm9());
            setValue("SubNm10", element, writeKit.getSubNm10());
            setValue("SubNm11", element, writeKit.getSubNm11());
            setValue("SubNm12", element, writeKit.getSubNm12());
            setValue("SubNm13", element, writeKit.getSubNm13());
            setValue("SubNm14", element, writeKit.getSubNm14());
            setValue("SubNm15", element, writeKit.getSubNm15());
            setValue("Fx2Asgn", element, writeKit.getFx2Asgn());
            setValue("LinkPad0", element, writeKit.getLinkPad0());
            setValue("LinkPad1", element, writeKit.getLinkPad1());
            setValue("Fx1Sw", element, writeKit.getFx1Sw());
            setValue("Fx1Type", element, writeKit.getFx1Type());
            setValue("Fx1Prm0", element, writeKit.getFx1Prm0());
            setValue("Fx1Prm1", element, writeKit.getFx1Prm1());
            setValue("Fx1Prm2", element, writeKit.getFx1Prm2());
            setValue("Fx1Prm3", element, writeKit.getFx1Prm3());
            setValue("Fx1Prm4", element, writeKit.getFx1Prm4());
            setValue("Fx1Prm5", element, writeKit.getFx1Prm5());
            setValue("Fx1Prm6", element, writeKit.getFx1Prm6());
            setValue("Fx1Prm7", element, writeKit.getFx1Prm7());
            setValue("Fx1Prm8", element, writeKit.getFx1Prm8());
            setValue("Fx1Prm9", element, writeKit.getFx1Prm9());
            setValue("Fx1Prm10", element, writeKit.getFx1Prm10());
            setValue("Fx1Prm11", element, writeKit.getFx1Prm11());
            setValue("Fx1Prm12", element, writeKit.getFx1Prm12());
            setValue("Fx1Prm13", element, writeKit.getFx1Prm13());
            setValue("Fx1Prm14", element, writeKit.getFx1Prm14());
            setValue("Fx1Prm15", element, writeKit.getFx1Prm15());
            setValue("Fx1Prm16", element, writeKit.getFx1Prm16());
            setValue("Fx1Prm17", element, writeKit.getFx1Prm17());
            setValue("Fx1Prm18", element, writeKit.getFx1Prm18());
            setValue("Fx1Prm19", element, writeKit.getFx1Prm19());

            setValue("Fx2Sw", element, writeKit.getFx2Sw());
            setValue("Fx2Type", element, writeKit.getFx2Type());
            setValue("Fx2Prm0", element, writeKit.getFx2Prm0());
            setValue("Fx2Prm1", element, writeKit.getFx2Prm1());
            setValue("Fx2Prm2", element, writeKit.getFx2Prm2());
            setValue("Fx2Prm3", element, writeKit.getFx2Prm3());
            setValue("Fx2Prm4", element, writeKit.getFx2Prm4());
            setValue("Fx2Prm5", element, writeKit.getFx2Prm5());
            setValue("Fx2Prm6", element, writeKit.getFx2Prm6());
            setValue("Fx2Prm7", element, writeKit.getFx2Prm7());
            setValue("Fx2Prm8", element, writeKit.getFx2Prm8());
            setValue("Fx2Prm9", element, writeKit.getFx2Prm9());
            setValue("Fx2Prm10", element, writeKit.getFx2Prm10());
            setValue("Fx2Prm11", element, writeKit.getFx2Prm11());
            setValue("Fx2Prm12", element, writeKit.getFx2Prm12());
            setValue("Fx2Prm13", element, writeKit.getFx2Prm13());
            setValue("Fx2Prm14", element, writeKit.getFx2Prm14());
            setValue("Fx2Prm15", element, writeKit.getFx2Prm15());
            setValue("Fx2Prm16", element, writeKit.getFx2Prm16());
            setValue("Fx2Prm17", element, writeKit.getFx2Prm17());
            setValue("Fx2Prm18", element, writeKit.getFx2Prm18());
            setValue("Fx2Prm19", element, writeKit.getFx2Prm19());
              
            // Pad p is paired with the p-th PadPrm in document order, counting every PadPrm in the
            // file, and with writeKit.pad[p]. The file needs at least 15 PadPrm elements and the
            // pad array at least 15 entries; otherwise item(p) yields null or the array index
            // fails.
            for (int p=0;p<15;p++)
            {
              Node PadPrm = document.getElementsByTagName("PadPrm").item(p);
              NodeList listPad = PadPrm.getChildNodes();
                
              // Covers every child of this PadPrm, text nodes included, with the same name
              // matching as at the kit level.
              for (int q=0; q<listPad.getLength();q++)
              {
                Node elementPad = listPad.item(q);
                  
                // A null or empty wave reference is stored as -1, the same value the new-kit
                // template uses for a pad with no wave.
                if (elementPad!=null)
                {
                  if (writeKit.pad[p].getWv()!=null && !writeKit.pad[p].getWv().isEmpty())
                  {
                    // Wv and SubWv are the only pad values checked for null or empty before
                    // writing. The remaining pad tags take their getter values as returned.
                    setValue("Wv", elementPad, writeKit.pad[p].getWv());
                  }
                  else 
                  {
                    setValue("Wv", elementPad, "-1");
                  }
                }
                setValue("WvLevel",elementPad,writeKit.pad[p].getWvLevel());
                setValue("WvPan",elementPad,writeKit.pad[p].getWvPan());
                setValue("PlayMode",elementPad,writeKit.pad[p].getPlayMode());
                setValue("OutAsgn",elementPad,writeKit.pad[p].getOutAsgn());
                setValue("MuteGrp",elementPad,writeKit.pad[p].getMuteGrp());
                setValue("TempoSync",elementPad,writeKit.pad[p].getTempoSync());
                setValue("PadMidiCh",elementPad,writeKit.pad[p].getPadMidiCh());
                setValue("NoteNum",elementPad,writeKit.pad[p].getNoteNum());
                setValue("MidiCtrl",elementPad,writeKit.pad[p].getMidiCtrl());
                setValue("Loop",elementPad,writeKit.pad[p].getLoop());
                setValue("TrigType",elementPad,writeKit.pad[p].getTrigType());
                setValue("GateTime",elementPad,writeKit.pad[p].getGateTime());
                setValue("Dynamics",elementPad,writeKit.pad[p].getDynamics());
                setValue("VoiceAsgn",elementPad,writeKit.pad[p].getVoiceAsgn());
                setValue("Reverse",elementPad,writeKit.pad[p].getReverse());
                // SubWv follows the same rule as Wv: a null or empty value becomes -1.
                if (writeKit.pad[p].getSubWv()!=null && !writeKit.pad[p].getSubWv().isEmpty())
                {
                  setValue("SubWv",elementPad,writeKit.pad[p].getSubWv());
                }else
                {
                  setValue("SubWv", elementPad, "-1");
                }
                setValue("SubWvLevel", elementPad, writeKit.pad[p].getSubWvLevel());
                setValue("SubWvPan", elementPad, writeKit.pad[p].getSubWvPan());
              }
            }
          }
          // The edited tree replaces the file at filePath. The declaration is left out, which
          // matches the template from createNewKitFile, since that template starts straight at
          // <KitPrm>.
          TransformerFactory transformerFactory=TransformerFactory.newInstance();
          Transformer transformer = transformerFactory.newTransformer();
          // The default transformer copies the tree without indenting, so the existing whitespace
          // text nodes keep the file's layout. Appended tags land after the last child with no
          // surrounding whitespace.
          transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
          DOMSource domSource = new DOMSource(document);
          StreamResult streamResult = new StreamResult(new File(filePath));
          // A StreamResult built on a File opens that file and replaces its contents with the
          // serialized tree.
          transformer.transform(domSource, streamResult);
        }
        catch (ParserConfigurationException pce) {
          throw new IOException(pce);
        }
        catch (TransformerException tfe) {
          throw new IOException(tfe);
        }
        catch (SAXException sae) {
          throw new IOException(sae);
        }
    }
  
  /**
   * Rewrites one wave parameter file, but only when the wave is flagged as modified, and clears
   * the flag once the file is written. A parse, transform or IO error is printed and leaves the
   * flag set, so the same wave is tried again on the next export.
   */
  private void writeWave(BCWave writeWave, String filePath) //Function for update Wave Tags
    {
      if (writeWave.isModified())
      {
        try
          {
            // Parsing is set up the same way as in writeKit, with external entities switched off.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            
            // A missing wave file throws here. The IOException is caught below, and the wave stays
            // flagged.
            Document document = documentBuilder.parse(filePath);
            
            // Only the first WvPrm element is edited.
            Node WvPrm=document.getElementsByTagName("WvPrm").item(0);
            // Live list, as in writeKit: tags appended to WvPrm during the loop are visited later
            // in it.
            NodeList list = WvPrm.getChildNodes();
            
            // These calls create Start, End and Tempo before the loop when they carry text.
            // setValue below also adds any missing tag, but only when WvPrm already has a child
            // for the loop to visit.
            if (!writeWave.getStart().equals("") || !writeWave.getEnd().equals(""))
            {
              createElementIfNotExist(WvPrm,"Start");
              createElementIfNotExist(WvPrm,"End");
            }
            
            if (!writeWave.getTempo().equals("")){
              createElementIfNotExist(WvPrm,"Tempo");
            }
            // Same matching as in writeKit: each child is offered every tag, and only the child
            // whose name matches takes the value.
            for (int i=0;i<list.getLength();i++)
            {
              Node element = list.item(i);

              setValue("Nm0",element,writeWave.getNm0());
              setValue("Nm1",element,writeWave.getNm1());
              setValue("Nm2",element,writeWave.getNm2());
              setValue("Nm3",element,writeWave.getNm3());
              setValue("Nm4",element,writeWave.getNm4());
              setValue("Nm5",element,writeWave.getNm5());
              setValue("Nm6",element,writeWave.getNm6());
              setValue("Nm7",element,writeWave.getNm7());
              setValue("Nm8",element,writeWave.getNm8());
              setValue("Nm9",element,writeWave.getNm9());
              setValue("Nm10",element,writeWave.getNm10());
              setValue("Nm11",element,writeWave.getNm11());
              setValue("Tag",element,writeWave.getTag());
              setValue("Tempo",element,writeWave.getTempo());
              setValue("Beat",element,writeWave.getBeat());
              setValue("Measure",element,writeWave.getMeasure());
              setValue("Start",element,writeWave.getStart());
              setValue("End",element,writeWave.getEnd());
              setValue("Path",element,writeWave.getPath());
            
              // The tree is written to filePath on each pass of this loop, and the final pass
              // leaves the fully updated tree in the file.
              TransformerFactory transformerFactory=TransformerFactory.newInstance();
              Transformer transformer = transformerFactory.newTransformer();
              transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
              DOMSource domSource = new DOMSource(document);
              StreamResult streamResult = new StreamResult(new File(filePath));
              transformer.transform(domSource, streamResult);   
            }
            // Reached only when nothing above threw an exception, so a failed wave keeps its
            // modified flag.
            writeWave.setModified(false);
        }
        catch (ParserConfigurationException pce) {
          // printStackTrace writes to standard error, and the export then continues with the next
          // wave.
          pce.printStackTrace();
        }
        catch (TransformerException tfe) {
          tfe.printStackTrace();
        }
        catch (IOException ioe) {
          ioe.printStackTrace();
        }
        catch (SAXException sae) {
          sae.printStackTrace();
        }
      }
    }
  
  /**
   * Sets the text of element to nodeValue when element is named tag, after first making sure the
   * parent has a child of that name. Callers offer every child every tag, so the calls together
   * fill in missing tags and update each match once. Example: for child <Level> and tag Tempo,
   * Tempo is appended to the parent if absent, and Level is left unchanged. A null nodeValue
   * removes the element's text.
   */
  private void setValue (String tag, Node element, String nodeValue){
    // The parent, not element itself, receives any missing tag, so a call made for one child
    // appends to that child's siblings.
    createElementIfNotExist(element.getParentNode(),tag);
    // Text nodes are named #text and comments #comment, so only an element with exactly this tag
    // name is changed.
    if (tag.equals(element.getNodeName())){
      element.setTextContent(nodeValue);
    }
  }
  /**
   * Scans only the direct children of node for a name match, and appends a new empty element of
   * that name at the end when none exists. Elements nested deeper with the same name do not count.
   * A repeated call finds the appended element and adds nothing more.
   */
  private void createElementIfNotExist (Node node, String nodeName){ //creates missing tags
    // The new element must be created by the document that owns node; a node from another document
    // could not be appended.
    Document doc = node.getOwnerDocument();
    NodeList list = node.getChildNodes();
    boolean isExist=false;
    for (int i=0;i<list.getLength();i++){
      Node element = list.item(i);
	    // The name comparison is exact and case-sensitive.
	    if (element.getNodeName().equals(nodeName)){
		    isExist=true;
		    break;
	    }
    }
    if (!isExist){
	    Element newElement = doc.createElement(nodeName);
	    node.appendChild(newElement);
    }
  }
  
  /**
   * Writes the default kit template to kitNNN.spd for slot nKit, but only when the SPD-SX/KIT
   * folder exists and the file does not. A null path or an existing file returns without writing.
   * The template has one KitPrm with the kit tags and 15 PadPrm blocks, whose NoteNum rises by one
   * per pad, from 60 for pad 0 to 74 for pad 14. Lines end in CRLF through writeLine.
   */
  public void createNewKitFile(String directoryFilesPath, int nKit) throws IOException
                {
                    if(directoryFilesPath != null)
                    {
                        String filePath = directoryFilesPath;
                        File file = new File(filePath +"/SPD-SX/KIT/");
                        if(file.exists())
                        {
                            // The name is built the same way as in exportConfiguration, so slot
                            // nKit maps to the same file. Example: nKit 12 gives kit012.spd.
                            String filename = filePath +"/SPD-SX/KIT/kit" + String.format("%03d", nKit) + ".spd";
                            File f = new File(filename);
                            if(!f.exists())
                            {
                                // Opening the FileWriter creates the file. The static writer
                                // belongs to this method until it is closed below.
                                writer = new FileWriter(filename);
                                // A failed write closes and removes the partial file, which would
                                // otherwise be taken for a kit on the next export.
                                try {
                                writeLine("<KitPrm>");
                                // Tags follow the same names that writeKit fills, at kit and pad
                                // level, so a new file needs no appended elements on its first
                                // rewrite.
                                writeLine("\t<Level>100</Level>");
                                writeLine("\t<Tempo>1200</Tempo>");
                                writeLine("\t<Nm0>78</Nm0>");
                                writeLine("\t<Nm1>101</Nm1>");
                                writeLine("\t<Nm2>119</Nm2>");
                                writeLine("\t<Nm3>32</Nm3>");
                                writeLine("\t<Nm4>75</Nm4>");
                                writeLine("\t<Nm5>105</Nm5>");
                                writeLine("\t<Nm6>116</Nm6>");
                                writeLine("\t<Nm7>32</Nm7>");
                                writeLine("\t<SubNm0>32</SubNm0>");
                                writeLine("\t<SubNm1>32</SubNm1>");
                                writeLine("\t<SubNm2>32</SubNm2>");
                                writeLine("\t<SubNm3>32</SubNm3>");
                                writeLine("\t<SubNm4>32</SubNm4>");
                                writeLine("\t<SubNm5>32</SubNm5>");
                                writeLine("\t<SubNm6>32</SubNm6>");
                                writeLine("\t<SubNm7>32</SubNm7>");
                                writeLine("\t<SubNm8>32</SubNm8>");
                                writeLine("\t<SubNm9>32</SubNm9>");
                                writeLine("\t<SubNm10>32</SubNm10>");
                                writeLine("\t<SubNm11>32</SubNm11>");
                                writeLine("\t<SubNm12>32</SubNm12>");
                                writeLine("\t<SubNm13>32</SubNm13>");
                                writeLine("\t<SubNm14>32</SubNm14>");
                                writeLine("\t<SubNm15>32</SubNm15>");
                                writeLine("\t<Fx2Asgn>0</Fx2Asgn>");
                                writeLine("\t<LinkPad0>-1</LinkPad0>");
                                writeLine("\t<LinkPad1>-1</LinkPad1>");
                                writeLine("\t<Fx1Sw>1</Fx1Sw>");
                                writeLine("\t<Fx1Type>0</Fx1Type>");
                                writeLine("\t<Fx1Prm0>0</Fx1Prm0>");
                                writeLine("\t<Fx1Prm1>0</Fx1Prm1>");
                                writeLine("\t<Fx1Prm2>0</Fx1Prm2>");
                                writeLine("\t<Fx1Prm3>0</Fx1Prm3>");
                                writeLine("\t<Fx1Prm4>0</Fx1Prm4>");
                                writeLine("\t<Fx1Prm5>0</Fx1Prm5>");
                                writeLine("\t<Fx1Prm6>0</Fx1Prm6>");
                                writeLine("\t<Fx1Prm7>0</Fx1Prm7>");
                                writeLine("\t<Fx1Prm8>0</Fx1Prm8>");
                                writeLine("\t<Fx1Prm9>0</Fx1Prm9>");
                                writeLine("\t<Fx1Prm10>0</Fx1Prm10>");
                                writeLine("\t<Fx1Prm11>0</Fx1Prm11>");
                                writeLine("\t<Fx1Prm12>0</Fx1Prm12>");
                                writeLine("\t<Fx1Prm13>0</Fx1Prm13>");
                                writeLine("\t<Fx1Prm14>0</Fx1Prm14>");
                                writeLine("\t<Fx1Prm15>0</Fx1Prm15>");
                                writeLine("\t<Fx1Prm16>0</Fx1Prm16>");
                                writeLine("\t<Fx1Prm17>0</Fx1Prm17>");
                                writeLine("\t<Fx1Prm18>0</Fx1Prm18>");
                                writeLine("\t<Fx1Prm19>0</Fx1Prm19>");
                                writeLine("\t<Fx2Sw>1</Fx2Sw>");
                                writeLine("\t<Fx2Type>0</Fx2Type>");
                                writeLine("\t<Fx2Prm0>0</Fx2Prm0>");
                                writeLine("\t<Fx2Prm1>0</Fx2Prm1>");
                                writeLine("\t<Fx2Prm2>0</Fx2Prm2>");
                                writeLine("\t<Fx2Prm3>0</Fx2Prm3>");
                                writeLine("\t<Fx2Prm4>0</Fx2Prm4>");
                                writeLine("\t<Fx2Prm5>0</Fx2Prm5>");
                                writeLine("\t<Fx2Prm6>0</Fx2Prm6>");
                                writeLine("\t<Fx2Prm7>0</Fx2Prm7>");
                                writeLine("\t<Fx2Prm8>0</Fx2Prm8>");
                                writeLine("\t<Fx2Prm9>0</Fx2Prm9>");
                                writeLine("\t<Fx2Prm10>0</Fx2Prm10>");
                                writeLine("\t<Fx2Prm11>0</Fx2Prm11>");
                                writeLine("\t<Fx2Prm12>0</Fx2Prm12>");
                                writeLine("\t<Fx2Prm13>0</Fx2Prm13>");
                                writeLine("\t<Fx2Prm14>0</Fx2Prm14>");
                                writeLine("\t<Fx2Prm15>0</Fx2Prm15>");
                                writeLine("\t<Fx2Prm16>0</Fx2Prm16>");
                                writeLine("\t<Fx2Prm17>0</Fx2Prm17>");
                                writeLine("\t<Fx2Prm18>0</Fx2Prm18>");
                                writeLine("\t<Fx2Prm19>0</Fx2Prm19>");
                                // First of 15 PadPrm blocks. writeKit reaches PadPrm item 14, so a
                                // template with fewer blocks would make writeKit fail for new
                                // kits.
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>60</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>61</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>62</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>63</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>64</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>65</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>66</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>67</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>68</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>69</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>70</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>71</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>72</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>73</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("\t<PadPrm>");
                                writeLine("\t\t<Wv>-1</Wv>");
                                writeLine("\t\t<WvLevel>100</WvLevel>");
                                writeLine("\t\t<WvPan>15</WvPan>");
                                writeLine("\t\t<PlayMode>0</PlayMode>");
                                writeLine("\t\t<OutAsgn>0</OutAsgn>");
                                writeLine("\t\t<MuteGrp>0</MuteGrp>");
                                writeLine("\t\t<TempoSync>0</TempoSync>");
                                writeLine("\t\t<PadMidiCh>-1</PadMidiCh>");
                                writeLine("\t\t<NoteNum>74</NoteNum>");
                                writeLine("\t\t<MidiCtrl>0</MidiCtrl>");
                                writeLine("\t\t<Loop>0</Loop>");
                                writeLine("\t\t<TrigType>0</TrigType>");
                                writeLine("\t\t<GateTime>-1</GateTime>");
                                writeLine("\t\t<Dynamics>1</Dynamics>");
                                writeLine("\t\t<VoiceAsgn>1</VoiceAsgn>");
                                writeLine("\t\t<Reverse>0</Reverse>");
                                writeLine("\t\t<SubWv>-1</SubWv>");
                                writeLine("\t\t<SubWvLevel>100</SubWvLevel>");
                                writeLine("\t\t<SubWvPan>15</SubWvPan>");
                                writeLine("\t</PadPrm>");
                                writeLine("</KitPrm>");
                                // Adds a second CRLF, so the file ends with an empty line after
                                // </KitPrm>.
                                writeLine("");
                                // Closing flushes the buffered text, and until then the file on
                                // disk may be incomplete.
                                writer.close();
                                } catch (IOException e) {
                                    writer.close();
                                    f.delete();
                                    throw e;
                                }
                            }
                        }
                    }
                }
  
  /**
   * Rebuilds SYSTEM/tag_list.spd from BCTagList.getTagList(), with one TagPrm per entry in list
   * order and thirteen values per entry, concatenated in as the getters return them. Runs only for
   * a non-null path whose SPD-SX/SYSTEM folder exists, and does not create that folder. An empty
   * list yields a file holding just the opening and closing TagList tags.
   */
  private void writeTagList(String filePath) throws IOException
            {
                if (filePath!= null)
                {
                    File file = new File(filePath + "/SPD-SX/SYSTEM/");
                    if(file.exists())
                    {
                        // The temp name adds .tmp to this final name, so both files sit in the
                        // same SYSTEM folder, and the FileWriter overwrites any .tmp already
                        // there.
                        String filename = filePath +"/SPD-SX/SYSTEM/tag_list.spd";
                        // Built in a temp file that replaces the tag list once complete, so a
                        // failed write leaves the old one.
                        writer = new FileWriter(filename + ".tmp");
                        try {
                        writeLine("<TagList>");
                        // A tag's position in the file follows its position in the list, while the
                        // Order tag carries the entry's own value.
                        for(BCTagList tag : BCTagList.getTagList())
                        {
                            writeLine("\t<TagPrm>");
                                    writeLine("\t\t<Nm0>" + tag.getNm0() + "</Nm0>");
                                    writeLine("\t\t<Nm1>" + tag.getNm1() + "</Nm1>");
                                    writeLine("\t\t<Nm2>" + tag.getNm2() + "</Nm2>");
                                    writeLine("\t\t<Nm3>" + tag.getNm3() + "</Nm3>");
                                    writeLine("\t\t<Nm4>" + tag.getNm4() + "</Nm4>");
                                    writeLine("\t\t<Nm5>" + tag.getNm5() + "</Nm5>");
                                    writeLine("\t\t<Nm6>" + tag.getNm6() + "</Nm6>");
                                    writeLine("\t\t<Nm7>" + tag.getNm7() + "</Nm7>");
                                    writeLine("\t\t<Nm8>" + tag.getNm8() + "</Nm8>");
                                    writeLine("\t\t<Nm9>" + tag.getNm9() + "</Nm9>");
                                    writeLine("\t\t<Nm10>" + tag.getNm10() + "</Nm10>");
                                    writeLine("\t\t<Nm11>" + tag.getNm11() + "</Nm11>");
                                    writeLine("\t\t<Order>" + tag.getOrder() + "</Order>");
                            writeLine("\t</TagPrm>");
                        }

                        writeLine("</TagList>");
                        } finally {
                            // The writer is closed whether or not a write failed, so the .tmp file
                            // is never left open.
                            writer.close();
                        }
                        // Reached only when the writes and the close finished without error. If
                        // writing threw, the exception leaves before this line, and the .tmp file
                        // stays beside the old list.
                        Files.move(Paths.get(filename + ".tmp"), Paths.get(filename), StandardCopyOption.REPLACE_EXISTING);
                    }

                }
            }
  
  /**
   * Updates the KitChain entries of SYSTEM/sysparam.spd, but only when KitChain.hasChanges is set
   * and the folder exists. The tree is read from sysparam.spd.tmp, edited, written back to the
   * .tmp file and copied over sysparam.spd, and then the sys wrapper tags are removed from the
   * copy. Errors are printed rather than thrown, so exportConfiguration finishes even when this
   * step fails.
   */
  private void writeKitChainPrm(String filePath){
    // hasChanges is a static flag on KitChain, so one successful export clears it for every chain
    // at once.
    if(filePath != null && KitChain.hasChanges){
      File file = new File(filePath + "/SPD-SX/SYSTEM/");
      if (file.exists()){
        // The temp path is derived from the root first, because filePath is reused on the next
        // line for the final sysparam.spd path.
        String tempFilePath = filePath + "/SPD-SX/SYSTEM/sysparam.spd.tmp";
        filePath = filePath + "/SPD-SX/SYSTEM/sysparam.spd";
        
        try{
          File xmlfile = new File(tempFilePath);
          
          DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
          // External entities are switched off, as in writeKit and writeWave.
          dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
          Document document = dBuilder.parse(xmlfile);
              
          // normalize merges adjacent text nodes, so each gap between tags becomes a single text
          // child.
          document.getDocumentElement().normalize();
           
          // getElementsByTagName searches the whole document, so KitChain elements are numbered in
          // document order wherever they are nested.
          NodeList list = document.getElementsByTagName("KitChain");
          List<KitChain> kitChainList = KitChain.getKitChainList();
          // The i-th KitChain element takes its values from the i-th list entry. The list must
          // hold at least as many entries as there are elements, or get(i) throws
          // IndexOutOfBoundsException, which is not among the caught exceptions.
          for(int i=0;i<list.getLength();i++){
            KitChain kitChain = kitChainList.get(i);
            NodeList nodeChildList = list.item(i).getChildNodes();
            for(int k=0; k<nodeChildList.getLength();k++){
              // As in writeKit, each child of the KitChain element is offered every tag. Missing
              // Nm and Stp tags are appended to that KitChain element.
              Node element = nodeChildList.item(k);
                
              setValue("Nm0",element,kitChain.getNm0());
              setValue("Nm1",element,kitChain.getNm1());
              setValue("Nm2",element,kitChain.getNm2());
              setValue("Nm3",element,kitChain.getNm3());
              setValue("Nm4",element,kitChain.getNm4());
              setValue("Nm5",element,kitChain.getNm5());
              setValue("Nm6",element,kitChain.getNm6());
              setValue("Nm7",element,kitChain.getNm7());
              setValue("Nm8",element,kitChain.getNm8());
              setValue("Nm9",element,kitChain.getNm9());
              // Step tags are named Stp0 up to one less than the array length. Example: 3 steps
              // set Stp0, Stp1 and Stp2. String.valueOf on a null Integer step writes the text
              // null.
              Integer[] steps = kitChain.getSteps();
              for(int j=0;j<steps.length;j++){
                setValue("Stp"+String.valueOf(j),element,String.valueOf(steps[j]));
              }
            }
          }
          // The default transformer writes the tree without indenting and, with this property,
          // without an XML declaration.
          TransformerFactory transformerFactory=TransformerFactory.newInstance();
          Transformer transformer = transformerFactory.newTransformer();
          transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
          DOMSource domSource = new DOMSource(document);
          // The output goes back to the temp path, which is the source of the copy that follows.
          StreamResult streamResult = new StreamResult(new File(tempFilePath));
          transformer.transform(domSource, streamResult);

          //copy the temp file over sysparam.spd and strip the <sys> wrapper
          function.copyFileUsingStream(tempFilePath, filePath);

          // The copy is read back as UTF-8, and both wrapper tags are removed wherever they occur.
          // replaceAll treats them as regular expressions, but neither contains a special
          // character, so they match literally.
          Path path = Paths.get(filePath);
          Charset charset = StandardCharsets.UTF_8;

          // The whole file is loaded into one string, so its size is bounded by available memory.
          String content = new String(Files.readAllBytes(path), charset);        
          content = content.replaceAll("<sys>", "");
          content = content.replaceAll("</sys>", "");
          // Files.write without options truncates sysparam.spd and writes the stripped content in
          // place of the old text.
          Files.write(path, content.getBytes(charset));
          // Cleared only once sysparam.spd is written, so a failed write is repeated on the next
          // export.
          KitChain.hasChanges=false;
        }catch(ParserConfigurationException pce){
          pce.printStackTrace();
        }catch(TransformerException tfe){
          tfe.printStackTrace();
        }catch(IOException ioe){
          ioe.printStackTrace();
        }catch(SAXException sae){
          sae.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Appends line plus CRLF to the shared writer. The caller must have assigned writer first, and
   * the text may stay buffered until the caller closes it.
   */
  private static void writeLine(String line) throws IOException {
    writer.write(line + "\r\n");        
  }
  
}
