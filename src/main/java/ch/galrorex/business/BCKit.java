/*
 * Holds one kit's settings as numeric String values together with fifteen pad objects, and offers
 * static operations on a single shared store of kits. A new instance links its pad array to the
 * pad fields and fills in default settings through initKit. The static methods save, fetch,
 * delete, swap and rotate kits in the store held by one KitDAOMock. Deleting, swapping and
 * rotating then pass the whole stored list to KitChain.updateKitChain. Kit names are kept as one
 * code per character, split and joined through the system.function helpers. kitDuplicate copies
 * one kit's settings into another existing instance.
 */
package ch.galrorex.business;

import ch.galrorex.persitence.KitDAOMock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import system.function;

public class BCKit {
	/**
	 * Every setting is held as a String, even the numeric ones, and no setter in this class parses
	 * or checks it, so the ranges noted beside each field are not enforced here.
	 */
	private String	Level; 				// KIT_LEVEL:				Kit Level Lo					0~255
	private String	Tempo;				// KIT_TEMPO:				Kit Tempo L Lo			1200~3000
	/**
	 * Nm0 to Nm7 each hold one character code of the kit name, in order; getNm and setNm treat
	 * them as one eight-character string.
	 */
	private String	Nm0;					// KIT_NM0:					Kit Name-0					32~127
	private String	Nm1;					// KIT_NM1:				  	Kit Name-1					32~127
	private String	Nm2;					// KIT_NM2:					Kit Name-2					32~127
	private String	Nm3;					// KIT_NM3:					Kit Name-3					32~127
	private String	Nm4;					// KIT_NM4:					Kit Name-4					32~127
	private String	Nm5;					// KIT_NM5:					Kit Name-5					32~127
	private String	Nm6;					// KIT_NM6:					Kit Name-6					32~127
	private String	Nm7;					// KIT_NM7:					Kit Name-7					32~127
	/**
	 * SubNm0 to SubNm15 form a sixteen-code sub name in the same way, read and written as a whole
	 * through getSubNm and setSubNm.
	 */
	private String	SubNm0;				// KIT_SUBNM:				Kit Sub Name-0				32~127
	private String	SubNm1;				// KIT_SUBNM:				Kit Sub Name-1				32~127
	private String	SubNm2;				// KIT_SUBNM:				Kit Sub Name-2				32~127
	private String	SubNm3;				// KIT_SUBNM:				Kit Sub Name-3				32~127
	private String	SubNm4;				// KIT_SUBNM:				Kit Sub Name-4				32~127
	private String	SubNm5;				// KIT_SUBNM:				Kit Sub Name-5				32~127
	private String	SubNm6;				// KIT_SUBNM:				Kit Sub Name-6				32~127
	private String	SubNm7;				// KIT_SUBNM:				Kit Sub Name-7				32~127
	private String	SubNm8;				// KIT_SUBNM:				Kit Sub Name-8				32~127
	private String	SubNm9;				// KIT_SUBNM:				Kit Sub Name-9				32~127
	private String	SubNm10;				// KIT_SUBNM:				Kit Sub Name-10				32~127
	private String	SubNm11;				// KIT_SUBNM:				Kit Sub Name-11				32~127
	private String	SubNm12;				// KIT_SUBNM:				Kit Sub Name-12				32~127
	private String	SubNm13;				// KIT_SUBNM:				Kit Sub Name-13				32~127
	private String	SubNm14;				// KIT_SUBNM:				Kit Sub Name-14				32~127
	private String	SubNm15;				// KIT_SUBNM:				Kit Sub Name-15				32~127
	private String	Fx2Asgn;				// KIT_FX2ASGN:			BUS_FX1to2_06				0~06
	/**
	 * initKit stores "-1" in both link fields. Because they are Strings, code that checks for that
	 * value has to compare text rather than numbers.
	 */
	private String	LinkPad0;			// KIT_LINKPAD0			LINK_PAD_13_14				-1~13
	private String	LinkPad1;			// KIT_LINKPAD1			LINK_PAD_15_16				-1~15
	private String	Fx1Sw;				// KIT_FX1SW:				IFX_SW_13				0~2
	private String	Fx1Type;				// KIT_FX1TYPE:			INSERT_FX1_TYPE_13			0~65
	private String	Fx1Prm0;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm1;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm2;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm3;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm4;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm5;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm6;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm7;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm8;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm9;				// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm10;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm11;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm12;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm13;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm14;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm15;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm16;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm17;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm18;			// KIT_FX01PRM0to19			0~255
	private String	Fx1Prm19;			// KIT_FX01PRM0to19			0~255
	private String	Fx2Sw;				// KIT_FX2SW:				IFX_SW_14				0~2
	private String	Fx2Type;				// KIT_FX2TYPE:			INSERT_FX2_TYPE_14			0~65
	private String	Fx2Prm0;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm1;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm2;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm3;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm4;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm5;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm6;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm7;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm8;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm9;				// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm10;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm11;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm12;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm13;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm14;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm15;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm16;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm17;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm18;			// KIT_FX02PRM0to19			0~255
	private String	Fx2Prm19;			// KIT_FX02PRM0to19			0~255
	/**
	 * Not set by the constructor, so it stays 0 until setKitId or renumberKitId assigns it.
	 * kitDuplicate leaves it alone.
	 */
	private int kitID;

	// name lengths and number of pads per kit
	private final int _NM_LENGTH = 8;
	/**
	 * setSubNm takes this many codes and fills SubNm0 to SubNm15, so it must stay 16.
	 */
	private final int _SUBNM_LENGTH = 16;
	/**
	 * The number of pads in a kit, and so the length of the pad array.
	 */
	private final int _MAX_ANZ_PAD = 15;

	/**
	 * Each field is created when the instance is built, before the constructor body runs, so the
	 * pad array is filled with non-null objects.
	 */
	public BCPad pad1 = new BCPad();
	public BCPad pad2 = new BCPad();
	public BCPad pad3 = new BCPad();
	public BCPad pad4 = new BCPad();
	public BCPad pad5 = new BCPad();
	public BCPad pad6 = new BCPad();
	public BCPad pad7 = new BCPad();
	public BCPad pad8 = new BCPad();
	public BCPad pad9 = new BCPad();
	public BCPad pad10 = new BCPad();
	public BCPad pad11 = new BCPad();
	public BCPad pad12 = new BCPad();
	public BCPad pad13 = new BCPad();
	public BCPad pad14 = new BCPad();
	public BCPad pad15 = new BCPad();
	/**
	 * Holds the same fifteen objects as pad1 to pad15, linked in the constructor, so a change made
	 * through either name is seen through the other.
	 */
	public BCPad[] pad = new BCPad[_MAX_ANZ_PAD];

	/**
	 * The array slots are filled before initKit runs. initKit touches only kit-level fields, so
	 * the pads keep whatever state BCPad's own constructor gives them until initPads is called.
	 */
	public BCKit(){

		pad[0] = pad1;
		pad[1] = pad2;
		pad[2] = pad3;
		pad[3] = pad4;
		pad[4] = pad5;
		pad[5] = pad6;
		pad[6] = pad7;
		pad[7] = pad8;
		pad[8] = pad9;
		pad[9] = pad10;
		pad[10] = pad11;
		pad[11] = pad12;
		pad[12] = pad13;
		pad[13] = pad14;
		pad[14] = pad15;

		initKit();
	}

	/**
	 * Static, so one store serves every BCKit. Each static method below reads or changes that same
	 * list, and instances do not hold their own copy.
	 */
	private static KitDAOMock UCKitDataAccessMock = new KitDAOMock();

	/**
	 * Only inserts. Unlike deleteKit, changePlaces and rotate, it does not call
	 * KitChain.updateKitChain or renumber ids.
	 */
	public static void saveKit(BCKit kit){

		UCKitDataAccessMock.insertKit(kit);
	}

	/**
	 * The delete runs first, so KitChain.updateKitChain is handed the list without the removed
	 * kit. Kit ids are not renumbered here.
	 */
	public static void deleteKit(int index){

		UCKitDataAccessMock.deleteKit(index);
		KitChain.updateKitChain(UCKitDataAccessMock.selectKits());
	}

	/**
	 * Returns what the store gives back for that index; there is no bounds check of its own.
	 */
	public static BCKit getKit(int index){

		return UCKitDataAccessMock.selectKit(index);
	}

	public static int getKitListSize(){

		return UCKitDataAccessMock.sizeof();
	}

	public static void clear() {

		UCKitDataAccessMock.clear();
	}

	/**
	 * Both kits are read before anything changes, because each delete and insert alters what sits
	 * at an index. If the store acts as a positional list, swapping 0 and 2 in [k0,k1,k2] goes:
	 * delete 0 gives [k1,k2], insert k2 at 0 gives [k2,k1,k2], delete 2 gives [k2,k1], insert k0
	 * at 2 gives [k2,k1,k0]. The size is back to its old value after each delete and insert pair,
	 * so indexB still points to the right slot for the second pair. When the two indexes are
	 * equal, the list ends as it began.
	 */
	public static void changePlaces(int kitindexA, int kitindexB){
		BCKit kitA = BCKit.getKit(kitindexA);
		BCKit kitB = BCKit.getKit(kitindexB);

		UCKitDataAccessMock.deleteKit(kitindexA);
		UCKitDataAccessMock.insertKit(kitindexA, kitB);
		UCKitDataAccessMock.deleteKit(kitindexB);
		UCKitDataAccessMock.insertKit(kitindexB, kitA);

		KitChain.updateKitChain(UCKitDataAccessMock.selectKits());
	}

	/**
	 * startIndex must not exceed endIndex, and endIndex must not exceed the list size, or subList
	 * throws IndexOutOfBoundsException. A positive direction moves items toward the end, wrapping
	 * around. For example, [a,b,c] with 1 becomes [c,a,b], and with -1 becomes [b,c,a]. Kit ids
	 * are not renumbered.
	 */
	public static void rotate(int startIndex, int endIndex, int direction){
		// startIndex is inclusive, endIndex is exclusive

	    // Creating sub-list view using subList()
	    List<BCKit> rotatingItems
	        = UCKitDataAccessMock.selectKits().subList(startIndex, endIndex);

	    // Create a copy from the above reference list
	    List<BCKit> rotatingItemsCopy = new ArrayList<>(rotatingItems);

	    // Rotating items of copied list
	    Collections.rotate(rotatingItemsCopy, direction);

	    // Updating original backing list
	    rotatingItems.clear();
	    // The clear and addAll go through the sublist view, so they write into the list that
	    // selectKits returned, in the same index range. The copy holds the rotated order while the
	    // view is emptied.
	    rotatingItems.addAll(rotatingItemsCopy);

	    // adjust linked pad number
		KitChain.updateKitChain(UCKitDataAccessMock.selectKits());

	}

	/**
	 * Sets each kit's id to its current position. For example, after k0 is deleted from
	 * [k0,k1,k2], k1 and k2 still carry 1 and 2 until this runs and gives them 0 and 1. None of
	 * the reordering methods above call it.
	 */
	public static void renumberKitId(){
		List<BCKit> kitList = UCKitDataAccessMock.selectKits();

		for (int i = 0; i < kitList.size(); i++) {
			kitList.get(i).setKitId(i);
		}

	}

	/**
	 * Fills every kit-level field with its default value by calling the setters one by one. It
	 * does not touch kitID or the pads, so reusing an instance to reset it leaves the pad settings
	 * in place.
	 */
	public void initKit() {
		setLevel("100");
		setTempo("1200");
		// The eight name codes are set one at a time here, without going through setNm and
		// function.getCodes.
		setNm0("78");			//N
		setNm1("101");			//e
		setNm2("119");			//w
		setNm3("32");			//space
		setNm4("75");			//K
		setNm5("105");			//i
		setNm6("116");			//t
		setNm7("0");			//00 filler
		// All sixteen sub-name codes start as 0, so the sub name begins with no visible characters
		// set.
		setSubNm0("0");
		setSubNm1("0");
		setSubNm2("0");
		setSubNm3("0");
		setSubNm4("0");
		setSubNm5("0");
		setSubNm6("0");
		setSubNm7("0");
		setSubNm8("0");
		setSubNm9("0");
		setSubNm10("0");
		setSubNm11("0");
		setSubNm12("0");
		setSubNm13("0");
		setSubNm14("0");
		setSubNm15("0");
		// The remaining defaults are plain values with no conditions. A field added to the class
		// needs a matching line here, or a new kit leaves it null.
		setFx2Asgn("0");
		setLinkPad0("-1");
		setLinkPad1("-1");
		setFx1Sw("1");
		setFx1Type("0");
		setFx1Prm0("9");
		setFx1Prm1("0");
		setFx1Prm2("0");
		setFx1Prm3("0");
		setFx1Prm4("0");
		setFx1Prm5("0");
		setFx1Prm6("0");
		setFx1Prm7("0");
		setFx1Prm8("0");
		setFx1Prm9("0");
		setFx1Prm10("0");
		setFx1Prm11("0");
		setFx1Prm12("0");
		setFx1Prm13("0");
		setFx1Prm14("0");
		setFx1Prm15("0");
		setFx1Prm16("0");
		setFx1Prm17("0");
		setFx1Prm18("0");
		setFx1Prm19("0");
		setFx2Sw("1");
		setFx2Type("0");
		setFx2Prm1("0");
		setFx2Prm0("0");
		setFx2Prm2("0");
		setFx2Prm3("0");
		setFx2Prm4("0");
		setFx2Prm5("0");
		setFx2Prm6("0");
		setFx2Prm7("0");
		setFx2Prm8("0");
		setFx2Prm9("0");
		setFx2Prm10("0");
		setFx2Prm11("0");
		setFx2Prm12("0");
		setFx2Prm13("0");
		setFx2Prm14("0");
		setFx2Prm15("0");
		setFx2Prm16("0");
		setFx2Prm17("0");
		setFx2Prm18("0");
		setFx2Prm19("0");
	}

	/**
	 * Goes through the pad array, and the array holds the same objects as pad1 to pad15, so those
	 * fields are reset as well. The bound of 15 matches the array's length.
	 */
	public void initPads(){
		for (int i = 0 ; i < _MAX_ANZ_PAD ; i++){
			pad[i].initPad();
		}
	}

	/**
	 * Copies every kit parameter from sourceKit into newKit, and the listed pad properties pad by
	 * pad in array order. It returns newKit itself rather than a new object. kitID is not copied,
	 * so the duplicate keeps its own id. The values are Strings, which are immutable, so sharing
	 * the references gives the same result as copying them. A pad property left out of this list
	 * keeps newKit's previous value.
	 */
	public static BCKit kitDuplicate(BCKit sourceKit, BCKit newKit){
		int	padIndex  = 0;

		// The index starts at 0 and advances once per pad, so each source pad lands in the slot at
		// the same position. newKit.pad must be at least as long as sourceKit.pad.
		for (BCPad pad: sourceKit.pad){
			newKit.pad[padIndex].setWv(pad.getWv());
			newKit.pad[padIndex].setWvLevel(pad.getWvLevel());
			newKit.pad[padIndex].setWvPan(pad.getWvPan());
			newKit.pad[padIndex].setMuteGrp(pad.getMuteGrp());
			newKit.pad[padIndex].setTempoSync(pad.getTempoSync());
			newKit.pad[padIndex].setLoop(pad.getLoop());
			newKit.pad[padIndex].setTrigType(pad.getTrigType());
			newKit.pad[padIndex].setDynamics(pad.getDynamics());
			newKit.pad[padIndex].setPlayMode(pad.getPlayMode());
			newKit.pad[padIndex].setMidiCtrl(pad.getMidiCtrl());
			newKit.pad[padIndex].setGateTime(pad.getGateTime());
			newKit.pad[padIndex].setOutAsgn(pad.getOutAsgn());
			newKit.pad[padIndex].setNoteNum(pad.getNoteNum());
			newKit.pad[padIndex].setPadMidiCh(pad.getPadMidiCh());
			newKit.pad[padIndex].setReverse(pad.getReverse());
			newKit.pad[padIndex].setVoiceAsgn(pad.getVoiceAsgn());
			newKit.pad[padIndex].setSubWv(pad.getSubWv());
			newKit.pad[padIndex].setSubWvLevel(pad.getSubWvLevel());
			newKit.pad[padIndex].setSubWvPan(pad.getSubWvPan());

			padIndex += 1;
		}

		// The kit-level fields are copied after the pads. Neither part reads the other, so the
		// order has no effect on the result. The name codes are copied one by one instead of
		// through getNm and setNm, so each stored code passes across unchanged without being
		// turned into text and back.
		newKit.setLevel(sourceKit.getLevel());
		newKit.setTempo(sourceKit.getTempo());
		newKit.setNm0(sourceKit.getNm0());
		newKit.setNm1(sourceKit.getNm1());
		newKit.setNm2(sourceKit.getNm2());
		newKit.setNm3(sourceKit.getNm3());
		newKit.setNm4(sourceKit.getNm4());
		newKit.setNm5(sourceKit.getNm5());
		newKit.setNm6(sourceKit.getNm6());
		newKit.setNm7(sourceKit.getNm7());
		newKit.setSubNm0(sourceKit.getSubNm0());
		newKit.setSubNm1(sourceKit.getSubNm1());
		newKit.setSubNm2(sourceKit.getSubNm2());
		newKit.setSubNm3(sourceKit.getSubNm3());
		newKit.setSubNm4(sourceKit.getSubNm4());
		newKit.setSubNm5(sourceKit.getSubNm5());
		newKit.setSubNm6(sourceKit.getSubNm6());
		newKit.setSubNm7(sourceKit.getSubNm7());
		newKit.setSubNm8(sourceKit.getSubNm8());
		newKit.setSubNm9(sourceKit.getSubNm9());
		newKit.setSubNm10(sourceKit.getSubNm10());
		newKit.setSubNm11(sourceKit.getSubNm11());
		newKit.setSubNm12(sourceKit.getSubNm12());
		newKit.setSubNm13(sourceKit.getSubNm13());
		newKit.setSubNm14(sourceKit.getSubNm14());
		newKit.setSubNm15(sourceKit.getSubNm15());
		// The link and effect fields are copied as they are. A pad number stored in LinkPad0 or
		// LinkPad1 refers to a pad of the same kit, and since the pads are copied in the same
		// positions it still refers to the matching pad in newKit.
		newKit.setFx2Asgn(sourceKit.getFx2Asgn());
		newKit.setLinkPad0(sourceKit.getLinkPad0());
		newKit.setLinkPad1(sourceKit.getLinkPad1());
		newKit.setFx1Sw(sourceKit.getFx1Sw());
		newKit.setFx1Type(sourceKit.getFx1Type());
		newKit.setFx1Prm0(sourceKit.getFx1Prm0());
		newKit.setFx1Prm1(sourceKit.getFx1Prm1());
		newKit.setFx1Prm2(sourceKit.getFx1Prm2());
		newKit.setFx1Prm3(sourceKit.getFx1Prm3());
		newKit.setFx1Prm4(sourceKit.getFx1Prm4());
		newKit.setFx1Prm5(sourceKit.getFx1Prm5());
		newKit.setFx1Prm6(sourceKit.getFx1Prm6());
		newKit.setFx1Prm7(sourceKit.getFx1Prm7());
		newKit.setFx1Prm8(sourceKit.getFx1Prm8());
		newKit.setFx1Prm9(sourceKit.getFx1Prm9());
		newKit.setFx1Prm10(sourceKit.getFx1Prm10());
		newKit.setFx1Prm11(sourceKit.getFx1Prm11());
		newKit.setFx1Prm12(sourceKit.getFx1Prm12());
		newKit.setFx1Prm13(sourceKit.getFx1Prm13());
		newKit.setFx1Prm14(sourceKit.getFx1Prm14());
		newKit.setFx1Prm15(sourceKit.getFx1Prm15());
		newKit.setFx1Prm16(sourceKit.getFx1Prm16());
		newKit.setFx1Prm17(sourceKit.getFx1Prm17());
		newKit.setFx1Prm18(sourceKit.getFx1Prm18());
		newKit.setFx1Prm19(sourceKit.getFx1Prm19());
		newKit.setFx2Sw(sourceKit.getFx2Sw());
		newKit.setFx2Type(sourceKit.getFx2Type());
		newKit.setFx2Prm0(sourceKit.getFx2Prm0());
		newKit.setFx2Prm1(sourceKit.getFx2Prm1());
		newKit.setFx2Prm2(sourceKit.getFx2Prm2());
		newKit.setFx2Prm3(sourceKit.getFx2Prm3());
		newKit.setFx2Prm4(sourceKit.getFx2Prm4());
		newKit.setFx2Prm5(sourceKit.getFx2Prm5());
		newKit.setFx2Prm6(sourceKit.getFx2Prm6());
		newKit.setFx2Prm7(sourceKit.getFx2Prm7());
		newKit.setFx2Prm8(sourceKit.getFx2Prm8());
		newKit.setFx2Prm9(sourceKit.getFx2Prm9());
		newKit.setFx2Prm10(sourceKit.getFx2Prm10());
		newKit.setFx2Prm11(sourceKit.getFx2Prm11());
		newKit.setFx2Prm12(sourceKit.getFx2Prm12());
		newKit.setFx2Prm13(sourceKit.getFx2Prm13());
		newKit.setFx2Prm14(sourceKit.getFx2Prm14());
		newKit.setFx2Prm15(sourceKit.getFx2Prm15());
		newKit.setFx2Prm16(sourceKit.getFx2Prm16());
		newKit.setFx2Prm17(sourceKit.getFx2Prm17());
		newKit.setFx2Prm18(sourceKit.getFx2Prm18());
		newKit.setFx2Prm19(sourceKit.getFx2Prm19());

		return newKit;

	}

	/**
	 * Returns the id most recently set by setKitId or renumberKitId, or 0 if neither has run for
	 * this instance.
	 */
	public int getKitId() {
	    return kitID;
	}

	public void setKitId(int kitId) {
	    this.kitID = kitId;
	}

	/**
	 * Each stored code is turned into text by function.getCharCode, and the eight pieces are
	 * joined in order from Nm0 to Nm7. Any trimming or handling of the 0 filler code is left to
	 * getCharCode.
	 */
	public String getNm(){
		return function.getCharCode(Nm0) + function.getCharCode(Nm1) + function.getCharCode(Nm2) +
				function.getCharCode(Nm3) + function.getCharCode(Nm4) + function.getCharCode(Nm5) +
				function.getCharCode(Nm6) + function.getCharCode(Nm7);
	}

	/**
	 * function.getCodes is asked for _NM_LENGTH codes, and indices 0 to 7 are read straight away.
	 * An array shorter than eight therefore throws ArrayIndexOutOfBoundsException, and any
	 * elements past the eighth are ignored.
	 */
	public void setNm(String value){
		String[]	Nm = function.getCodes(value, _NM_LENGTH);

		Nm0 = Nm[0];
		Nm1 = Nm[1];
		Nm2 = Nm[2];
		Nm3 = Nm[3];
		Nm4 = Nm[4];
		Nm5 = Nm[5];
		Nm6 = Nm[6];
		Nm7 = Nm[7];
	}

	/**
	 * Joins the sixteen sub-name codes in the same way as getNm, from SubNm0 to SubNm15.
	 */
	public String getSubNm(){
		return function.getCharCode(SubNm0) + function.getCharCode(SubNm1) + function.getCharCode(SubNm2) +
				function.getCharCode(SubNm3) + function.getCharCode(SubNm4) + function.getCharCode(SubNm5) +
				function.getCharCode(SubNm6) + function.getCharCode(SubNm7) + function.getCharCode(SubNm8) +
				function.getCharCode(SubNm9) + function.getCharCode(SubNm10) + function.getCharCode(SubNm11) +
				function.getCharCode(SubNm12) + function.getCharCode(SubNm13) + function.getCharCode(SubNm14) +
				function.getCharCode(SubNm15);
	}

	/**
	 * Works like setNm with sixteen slots. getCodes must return at least sixteen codes, because
	 * SubNm0 to SubNm15 are filled from indices 0 to 15.
	 */
	public void setSubNm(String value){
		String[]	SubNm = function.getCodes(value, _SUBNM_LENGTH);

		SubNm0 = SubNm[0];
		SubNm1 = SubNm[1];
		SubNm2 = SubNm[2];
		SubNm3 = SubNm[3];
		SubNm4 = SubNm[4];
		SubNm5 = SubNm[5];
		SubNm6 = SubNm[6];
		SubNm7 = SubNm[7];
		SubNm8 = SubNm[8];
		SubNm9 = SubNm[9];
		SubNm10 = SubNm[10];
		SubNm11 = SubNm[11];
		SubNm12 = SubNm[12];
		SubNm13 = SubNm[13];
		SubNm14 = SubNm[14];
		SubNm15 = SubNm[15];
	}

	/**
	 * This simple getter and setter pair, like every single-field pair below, stores and returns
	 * the String exactly as given, null included.
	 */
	public String getLevel(){
		return Level;
	}

	public void setLevel(String value){
		this.Level = value;
	}

	public String getTempo(){
		return Tempo;
	}

	public void setTempo(String value){
		this.Tempo = value;
	}

	/**
	 * The single-code name accessors let callers change one character without rebuilding the whole
	 * name through setNm.
	 */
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

	/**
	 * Setting a single sub-name code changes what getSubNm returns from then on, because getSubNm
	 * reads these fields each time it is called.
	 */
	public String getSubNm0(){
		return SubNm0;
	}

	public void setSubNm0(String value){
		this.SubNm0 = value;
	}

	public String getSubNm1(){
		return SubNm1;
	}

	public void setSubNm1(String value){
		this.SubNm1 = value;
	}

	public String getSubNm2(){
		return SubNm2;
	}

	public void setSubNm2(String value){
		this.SubNm2 = value;
	}

	public String getSubNm3(){
		return SubNm3;
	}

	public void setSubNm3(String value){
		this.SubNm3 = value;
	}

	public String getSubNm4(){
		return SubNm4;
	}

	public void setSubNm4(String value){
		this.SubNm4 = value;
	}

	public String getSubNm5(){
		return SubNm5;
	}

	public void setSubNm5(String value){
		this.SubNm5 = value;
	}

	public String getSubNm6(){
		return SubNm6;
	}

	public void setSubNm6(String value){
		this.SubNm6 = value;
	}

	public String getSubNm7(){
		return SubNm7;
	}

	public void setSubNm7(String value){
		this.SubNm7 = value;
	}

	public String getSubNm8(){
		return SubNm8;
	}

	public void setSubNm8(String value){
		this.SubNm8 = value;
	}

	public String getSubNm9(){
		return SubNm9;
	}

	public void setSubNm9(String value){
		this.SubNm9 = value;
	}

	public String getSubNm10(){
		return SubNm10;
	}

	public void setSubNm10(String value){
		this.SubNm10 = value;
	}

	public String getSubNm11(){
		return SubNm11;
	}

	public void setSubNm11(String value){
		this.SubNm11 = value;
	}

	public String getSubNm12(){
		return SubNm12;
	}

	public void setSubNm12(String value){
		this.SubNm12 = value;
	}

	public String getSubNm13(){
		return SubNm13;
	}

	public void setSubNm13(String value){
		this.SubNm13 = value;
	}

	public String getSubNm14(){
		return SubNm14;
	}

	public void setSubNm14(String value){
		this.SubNm14 = value;
	}

	public String getSubNm15(){
		return SubNm15;
	}

	public void setSubNm15(String value){
		this.SubNm15 = value;
	}

	/**
	 * kitDuplicate and initKit both go through this pair, so a change to how the value is stored
	 * needs to keep them in step.
	 */
	public String getFx2Asgn(){
		return Fx2Asgn;
	}

	public void setFx2Asgn(String value){
		this.Fx2Asgn = value;
	}

	/**
	 * Returns the text as stored, for example "-1" after initKit, and does no conversion to a
	 * number.
	 */
	public String getLinkPad0(){
		return LinkPad0;
	}

	public void setLinkPad0(String value){
		this.LinkPad0 = value;
	}

	public String getLinkPad1(){
		return LinkPad1;
	}

	public void setLinkPad1(String value){
		this.LinkPad1 = value;
	}

	/**
	 * The switch and type fields for the first effect are stored separately from its twenty
	 * parameters. Changing the type does not reset Fx1Prm0 to Fx1Prm19.
	 */
	public String getFx1Sw(){
		return Fx1Sw;
	}

	public void setFx1Sw(String value){
		this.Fx1Sw = value;
	}

	public String getFx1Type(){
		return Fx1Type;
	}

	public void setFx1Type(String value){
		this.Fx1Type = value;
	}

	/**
	 * The twenty first-effect parameter pairs from here on are independent fields. Nothing in this
	 * class groups them, so copying or resetting a set means calling each setter in turn, as
	 * initKit and kitDuplicate do.
	 */
	public String getFx1Prm0(){
		return Fx1Prm0;
	}

	public void setFx1Prm0(String value){
		this.Fx1Prm0 = value;
	}

	public String getFx1Prm1(){
		return Fx1Prm1;
	}

	public void setFx1Prm1(String value){
		this.Fx1Prm1 = value;
	}

	public String getFx1Prm2(){
		return Fx1Prm2;
	}

	public void setFx1Prm2(String value){
		this.Fx1Prm2 = value;
	}

	public String getFx1Prm3(){
		return Fx1Prm3;
	}

	public void setFx1Prm3(String value){
		this.Fx1Prm3 = value;
	}

	public String getFx1Prm4(){
		return Fx1Prm4;
	}

	public void setFx1Prm4(String value){
		this.Fx1Prm4 = value;
	}

	public String getFx1Prm5(){
		return Fx1Prm5;
	}

	public void setFx1Prm5(String value){
		this.Fx1Prm5 = value;
	}

	public String getFx1Prm6(){
		return Fx1Prm6;
	}

	public void setFx1Prm6(String value){
		this.Fx1Prm6 = value;
	}

	public String getFx1Prm7(){
		return Fx1Prm7;
	}

	public void setFx1Prm7(String value){
		this.Fx1Prm7 = value;
	}

	public String getFx1Prm8(){
		return Fx1Prm8;
	}

	public void setFx1Prm8(String value){
		this.Fx1Prm8 = value;
	}

	public String getFx1Prm9(){
		return Fx1Prm9;
	}

	public void setFx1Prm9(String value){
		this.Fx1Prm9 = value;
	}

	public String getFx1Prm10(){
		return Fx1Prm10;
	}

	public void setFx1Prm10(String value){
		this.Fx1Prm10 = value;
	}

	public String getFx1Prm11(){
		return Fx1Prm11;
	}

	public void setFx1Prm11(String value){
		this.Fx1Prm11 = value;
	}

	public String getFx1Prm12(){
		return Fx1Prm12;
	}

	public void setFx1Prm12(String value){
		this.Fx1Prm12 = value;
	}

	public String getFx1Prm13(){
		return Fx1Prm13;
	}

	public void setFx1Prm13(String value){
		this.Fx1Prm13 = value;
	}

	public String getFx1Prm14(){
		return Fx1Prm14;
	}

	public void setFx1Prm14(String value){
		this.Fx1Prm14 = value;
	}

	public String getFx1Prm15(){
		return Fx1Prm15;
	}

	public void setFx1Prm15(String value){
		this.Fx1Prm15 = value;
	}

	public String getFx1Prm16(){
		return Fx1Prm16;
	}

	public void setFx1Prm16(String value){
		this.Fx1Prm16 = value;
	}

	public String getFx1Prm17(){
		return Fx1Prm17;
	}

	public void setFx1Prm17(String value){
		this.Fx1Prm17 = value;
	}

	public String getFx1Prm18(){
		return Fx1Prm18;
	}

	public void setFx1Prm18(String value){
		this.Fx1Prm18 = value;
	}

	public String getFx1Prm19(){
		return Fx1Prm19;
	}

	public void setFx1Prm19(String value){
		this.Fx1Prm19 = value;
	}

	/**
	 * The second effect's switch and type work like the first's. initKit sets its switch to "1"
	 * and its type to "0", the same values it gives the first effect.
	 */
	public String getFx2Sw(){
		return Fx2Sw;
	}

	public void setFx2Sw(String value){
		this.Fx2Sw = value;
	}

	public String getFx2Type(){
		return Fx2Type;
	}

	public void setFx2Type(String value){
		this.Fx2Type = value;
	}

	/**
	 * The twenty second-effect parameter pairs follow the same pattern as the first effect's.
	 * initKit starts all of them at "0".
	 */
	public String getFx2Prm0(){
		return Fx2Prm0;
	}

	public void setFx2Prm0(String value){
		this.Fx2Prm0 = value;
	}

	public String getFx2Prm1(){
		return Fx2Prm1;
	}

	public void setFx2Prm1(String value){
		this.Fx2Prm1 = value;
	}

	public String getFx2Prm2(){
		return Fx2Prm2;
	}

	public void setFx2Prm2(String value){
		this.Fx2Prm2 = value;
	}

	public String getFx2Prm3(){
		return Fx2Prm3;
	}

	public void setFx2Prm3(String value){
		this.Fx2Prm3 = value;
	}

	public String getFx2Prm4(){
		return Fx2Prm4;
	}

	public void setFx2Prm4(String value){
		this.Fx2Prm4 = value;
	}

	public String getFx2Prm5(){
		return Fx2Prm5;
	}

	public void setFx2Prm5(String value){
		this.Fx2Prm5 = value;
	}

	public String getFx2Prm6(){
		return Fx2Prm6;
	}

	public void setFx2Prm6(String value){
		this.Fx2Prm6 = value;
	}

	public String getFx2Prm7(){
		return Fx2Prm7;
	}

	public void setFx2Prm7(String value){
		this.Fx2Prm7 = value;
	}

	public String getFx2Prm8(){
		return Fx2Prm8;
	}

	public void setFx2Prm8(String value){
		this.Fx2Prm8 = value;
	}

	public String getFx2Prm9(){
		return Fx2Prm9;
	}

	public void setFx2Prm9(String value){
		this.Fx2Prm9 = value;
	}

	public String getFx2Prm10(){
		return Fx2Prm10;
	}

	public void setFx2Prm10(String value){
		this.Fx2Prm10 = value;
	}

	public String getFx2Prm11(){
		return Fx2Prm11;
	}

	public void setFx2Prm11(String value){
		this.Fx2Prm11 = value;
	}

	public String getFx2Prm12(){
		return Fx2Prm12;
	}

	public void setFx2Prm12(String value){
		this.Fx2Prm12 = value;
	}

	public String getFx2Prm13(){
		return Fx2Prm13;
	}

	public void setFx2Prm13(String value){
		this.Fx2Prm13 = value;
	}

	public String getFx2Prm14(){
		return Fx2Prm14;
	}

	public void setFx2Prm14(String value){
		this.Fx2Prm14 = value;
	}

	public String getFx2Prm15(){
		return Fx2Prm15;
	}

	public void setFx2Prm15(String value){
		this.Fx2Prm15 = value;
	}

	public String getFx2Prm16(){
		return Fx2Prm16;
	}

	public void setFx2Prm16(String value){
		this.Fx2Prm16 = value;
	}

	public String getFx2Prm17(){
		return Fx2Prm17;
	}

	public void setFx2Prm17(String value){
		this.Fx2Prm17 = value;
	}

	public String getFx2Prm18(){
		return Fx2Prm18;
	}

	public void setFx2Prm18(String value){
		this.Fx2Prm18 = value;
	}

	/**
	 * The last of the accessor pairs. Both kitDuplicate and initKit call every setter in this
	 * family, so a new field needs a line in each of them.
	 */
	public String getFx2Prm19(){
		return Fx2Prm19;
	}

	/**
	 * Stores the value as given. Only kitDuplicate copies this field from another kit, and only
	 * initKit gives it a default.
	 */
	public void setFx2Prm19(String value){
		this.Fx2Prm19 = value;
	}

}
