package ch.galrorex.business;

import ch.galrorex.presentation.WavTreeViewItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import system.function;

/**
 * One wave of the card: the parameters of a WvPrm file, kept as decimal strings. A value the file
 * lacks is "". The static list holds every wave of the card in id order.
 */
public class BCWave implements WavTreeViewItem {
	private String	Nm0 = "";			// WV_NM:				Wave Name-0				32~127
	private String	Nm1 = "";			// WV_NM:				Wave Name-1				32~127
	private String	Nm2 = "";			// WV_NM:				Wave Name-2				32~127
	private String	Nm3 = "";			// WV_NM:				Wave Name-3				32~127
	private String	Nm4 = "";			// WV_NM:				Wave Name-4				32~127
	private String	Nm5 = "";			// WV_NM:				Wave Name-5				32~127
	private String	Nm6 = "";			// WV_NM:				Wave Name-6				32~127
	private String	Nm7 = "";			// WV_NM:				Wave Name-7				32~127
	private String	Nm8 = "";			// WV_NM:				Wave Name-8				32~127
	private String	Nm9 = "";			// WV_NM:				Wave Name-9				32~127
	private String	Nm10 = "";		// WV_NM:				Wave Name-10				32~127
	private String	Nm11 = "";		// WV_NM:				Wave Name-11				32~127
	private String	Tag = "";			// WV_TAG:				Tag, index into the tag list	0~
	private String	Tempo = "";			// WV_TEMPO:				Tempo						200~2600
	private String	Beat = "";			// WV_BEAT:				Beat
	private String	Measure = "";		// WV_MEASURE:			Measure
	private String	Start = "";			// WV_START:				Range start in frames		0~
	private String	End = "";			// WV_END:				Range end in frames			0~
	private String	Path = "";			// WV_PATH:				Data file, relative to WAVE/DATA
	/**
	 * The wave's number: its PRM file is WAVE/PRM/(id / 100)/(id % 100).spd.
	 */
	private Integer	WaveID;
	/**
	 * Set when the wave was edited; xml_writer writes only modified waves.
	 */
	private boolean	modified = false;

	private static List<BCWave> waveList = new ArrayList<BCWave>();
	private static boolean sorted = false;
	private static String tagFilter = "";

	/**
	 * Adds the wave to the list, keeping the list in id order.
	 */
	public static void saveWave(BCWave wave){
		int i = 0;
		while (i < waveList.size() && waveList.get(i).getWaveID() < wave.getWaveID()){
			i++;
		}
		waveList.add(i, wave);
	}

	public static void deleteWave(int index){
		waveList.remove(index);
	}

	public static BCWave getWave(int index){
		return waveList.get(index);
	}

	public static int getWaveListSize(){
		return waveList.size();
	}

	public static void clear(){
		waveList.clear();
	}

	/**
	 * The waves the list shows: only those whose tag is named as the tag filter, when one is set,
	 * sorted by name when sorting is on.
	 */
	public static List<BCWave> getWaves(){
		List<BCWave> waves = new ArrayList<BCWave>();
		for (BCWave wave : waveList){
			if (tagFilter.equals("") || tagFilter.equals(getTagName(wave.getTag()))){
				waves.add(wave);
			}
		}
		if (sorted){
			waves.sort(Comparator.comparing(BCWave::getNm));
		}
		return waves;
	}

	private static String getTagName(String tag){
		try {
			return BCTagList.getTag(Integer.parseInt(tag)).getNm();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * Returns null when no wave has that id.
	 */
	public static BCWave getWaveById(int id){
		for (BCWave wave : waveList){
			if (wave.getWaveID() == id){
				return wave;
			}
		}
		return null;
	}

	/**
	 * The highest id in the list, -1 when it is empty.
	 */
	public static int getLastWaveID(){
		int last = -1;
		for (BCWave wave : waveList){
			last = Math.max(last, wave.getWaveID());
		}
		return last;
	}

	/**
	 * The name of the wave whose id is given as text; "" for "-1" or an id no wave has.
	 */
	public static String getName(String id){
		if (id == null || id.equals("") || id.equals("-1")){
			return "";
		}
		BCWave wave = getWaveById(Integer.parseInt(id));
		return wave == null ? "" : wave.getNm();
	}

	public static boolean isSorted(){
		return sorted;
	}

	public static void setSorted(boolean value){
		sorted = value;
	}

	public static String getTagFilter(){
		return tagFilter;
	}

	public static void setTagFilter(String value){
		tagFilter = value;
	}

	@Override
	public String toString(){
		return (WaveID + 1) + " " + getNm();
	}

	public String getNm(){
		return function.getCharCode(Nm0) + function.getCharCode(Nm1) + function.getCharCode(Nm2) + function.getCharCode(Nm3) +
				function.getCharCode(Nm4) + function.getCharCode(Nm5) + function.getCharCode(Nm6) + function.getCharCode(Nm7) +
				function.getCharCode(Nm8) + function.getCharCode(Nm9) + function.getCharCode(Nm10) + function.getCharCode(Nm11);
	}

	/**
	 * Stores the name as one code per character in Nm0 to Nm11, padded with "0", as BCKit.setNm.
	 */
	public void setNm(String value){
		String[]	Nm = function.getCodes(value, 12);

		Nm0 = Nm[0];
		Nm1 = Nm[1];
		Nm2 = Nm[2];
		Nm3 = Nm[3];
		Nm4 = Nm[4];
		Nm5 = Nm[5];
		Nm6 = Nm[6];
		Nm7 = Nm[7];
		Nm8 = Nm[8];
		Nm9 = Nm[9];
		Nm10 = Nm[10];
		Nm11 = Nm[11];
	}

	public Integer getWaveID(){
		return WaveID;
	}

	public void setWaveID(Integer value){
		this.WaveID = value;
	}

	public boolean isModified(){
		return modified;
	}

	public void setModified(boolean value){
		this.modified = value;
	}

	public String getNm0(){
		return Nm0;
	}

	public void setNm0(String value){
		this.Nm0 = value;
	}

	public String getNm1(){
		return Nm1;
	}

	public void setNm1(String value){
		this.Nm1 = value;
	}

	public String getNm2(){
		return Nm2;
	}

	public void setNm2(String value){
		this.Nm2 = value;
	}

	public String getNm3(){
		return Nm3;
	}

	public void setNm3(String value){
		this.Nm3 = value;
	}

	public String getNm4(){
		return Nm4;
	}

	public void setNm4(String value){
		this.Nm4 = value;
	}

	public String getNm5(){
		return Nm5;
	}

	public void setNm5(String value){
		this.Nm5 = value;
	}

	public String getNm6(){
		return Nm6;
	}

	public void setNm6(String value){
		this.Nm6 = value;
	}

	public String getNm7(){
		return Nm7;
	}

	public void setNm7(String value){
		this.Nm7 = value;
	}

	public String getNm8(){
		return Nm8;
	}

	public void setNm8(String value){
		this.Nm8 = value;
	}

	public String getNm9(){
		return Nm9;
	}

	public void setNm9(String value){
		this.Nm9 = value;
	}

	public String getNm10(){
		return Nm10;
	}

	public void setNm10(String value){
		this.Nm10 = value;
	}

	public String getNm11(){
		return Nm11;
	}

	public void setNm11(String value){
		this.Nm11 = value;
	}

	public String getTag(){
		return Tag;
	}

	public void setTag(String value){
		this.Tag = value;
	}

	public String getTempo(){
		return Tempo;
	}

	public void setTempo(String value){
		this.Tempo = value;
	}

	public String getBeat(){
		return Beat;
	}

	public void setBeat(String value){
		this.Beat = value;
	}

	public String getMeasure(){
		return Measure;
	}

	public void setMeasure(String value){
		this.Measure = value;
	}

	public String getStart(){
		return Start;
	}

	public void setStart(String value){
		this.Start = value;
	}

	public String getEnd(){
		return End;
	}

	public void setEnd(String value){
		this.End = value;
	}

	public String getPath(){
		return Path;
	}

	public void setPath(String value){
		this.Path = value;
	}
}
