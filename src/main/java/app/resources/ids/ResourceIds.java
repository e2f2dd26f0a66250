/*
 * Holds fixed tables of int ids, one array per STYLEABLE_n name, plus int positions that pick
 * single entries out of those tables. The class has no methods; every member is a static final
 * field. A caller reads a value by pairing an array with one of that array's own position
 * constants, as in STYLEABLE_49[STYLEABLE_49_INDEX_4], which yields 2130969009. The position
 * constants are fixed at compile time, while the arrays are built when the class initializes. The
 * two halves stay in step only as long as array order and constant values are edited together.
 */
package app.resources.ids;

/**
 * Attribute id arrays for styled attributes, together with the position of each
 * attribute inside its array. An index constant named {@code STYLEABLE_n_INDEX_k}
 * holds position {@code k} of the array {@code STYLEABLE_n}.
 */
public final class ResourceIds {
    /**
     * As a static final int with a constant initializer, this is a compile-time constant that
     * javac copies into each class that reads it. A change here therefore reaches those classes
     * only after they are recompiled. Traced: STYLEABLE_24 has 24 entries, and position 20 holds
     * 2130969497, just before 2130969594 and 2130969602 at positions 21 and 22.
     */
    public static final int STYLEABLE_24_INDEX_20 = 20;
    /**
     * STYLEABLE_32 holds two entries, 2130968802 and 2130968805, so 0 and 1 are its only valid
     * positions, and both are named here. Using 2 on that array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_32_INDEX_0 = 0;
    /**
     * A position is meaningful only with its own array, because one id sits at different positions
     * in different tables: 2130969009 is entry 4 of STYLEABLE_49, entry 9 of STYLEABLE_74 and
     * entry 3 of STYLEABLE_11. Here position 2 of STYLEABLE_49 gives 2130968673.
     */
    public static final int STYLEABLE_49_INDEX_2 = 2;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_79_INDEX_10 = 10;
    /**
     * In STYLEABLE_129 the first 22 entries are consecutive from 2130969728, so positions 0
     * through 21 yield 2130969728 plus the position. Position 8 therefore gives 2130969736.
     */
    public static final int STYLEABLE_129_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_16 = 16;
    /**
     * STYLEABLE_132 has 72 entries, so position 70 yields 2130969713. Position 71, the last one,
     * yields 2130969714.
     */
    public static final int STYLEABLE_132_INDEX_70 = 70;
    public static final int STYLEABLE_24_INDEX_21 = 21;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_3 = 3;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    public static final int STYLEABLE_129_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_17 = 17;
    public static final int STYLEABLE_132_INDEX_71 = 71;
    /**
     * Position 23 is the last entry of STYLEABLE_24, 2130969607. Position 22, which holds
     * 2130969602, has no named constant in this class.
     */
    public static final int STYLEABLE_24_INDEX_23 = 23;
    public static final int STYLEABLE_49_INDEX_4 = 4;
    public static final int STYLEABLE_74_INDEX_6 = 6;
    /**
     * STYLEABLE_115 has ten entries, and positions 0 through 9 are all named. The values are not a
     * plain run: positions 0 to 4 hold 2130968918 to 2130968922, and position 5 jumps to
     * 2130968924. A position therefore can't be worked out from an id by subtraction.
     */
    public static final int STYLEABLE_115_INDEX_0 = 0;
    public static final int STYLEABLE_129_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_18 = 18;
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_5 = 5;
    public static final int STYLEABLE_74_INDEX_7 = 7;
    public static final int STYLEABLE_115_INDEX_1 = 1;
    public static final int STYLEABLE_129_INDEX_11 = 11;
    public static final int STYLEABLE_132_INDEX_19 = 19;
    /**
     * STYLEABLE_133 has three entries, 16842804, 2130969025 and 2130969026, matching its three
     * constants 0 to 2. Its first entry, 16842804, is also entry 0 of STYLEABLE_17, STYLEABLE_18,
     * STYLEABLE_29, STYLEABLE_86, STYLEABLE_113 and STYLEABLE_114.
     */
    public static final int STYLEABLE_133_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_6 = 6;
    public static final int STYLEABLE_74_INDEX_8 = 8;
    /**
     * STYLEABLE_82 holds 2130968749 and 2130969896, which are entries 5 and 10 of STYLEABLE_79. A
     * STYLEABLE_79 position such as STYLEABLE_79_INDEX_10 would run past STYLEABLE_82's two
     * entries and throw ArrayIndexOutOfBoundsException, so positions can't be shared between the
     * two arrays.
     */
    public static final int STYLEABLE_82_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_20 = 20;
    public static final int STYLEABLE_133_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_7 = 7;
    public static final int STYLEABLE_74_INDEX_9 = 9;
    public static final int STYLEABLE_82_INDEX_1 = 1;
    public static final int STYLEABLE_115_INDEX_3 = 3;
    public static final int STYLEABLE_129_INDEX_13 = 13;
    public static final int STYLEABLE_132_INDEX_21 = 21;
    public static final int STYLEABLE_133_INDEX_2 = 2;
    /**
     * STYLEABLE_20 has 22 entries, and every position from 0 to 21 gets a constant in this class.
     * Position 21 yields the last entry, 2130969902.
     */
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_8 = 8;
    public static final int STYLEABLE_74_INDEX_10 = 10;
    public static final int STYLEABLE_115_INDEX_4 = 4;
    public static final int STYLEABLE_129_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_22 = 22;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_9 = 9;
    public static final int STYLEABLE_74_INDEX_11 = 11;
    /**
     * STYLEABLE_83 is the pair 2130969594, 2130969602. The same pair sits side by side inside
     * several larger arrays at different offsets: positions 21 and 22 of STYLEABLE_24, 13 and 14
     * of STYLEABLE_49, 17 and 18 of STYLEABLE_74, 37 and 38 of STYLEABLE_29, and 60 and 61 of
     * STYLEABLE_132.
     */
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_5 = 5;
    public static final int STYLEABLE_129_INDEX_15 = 15;
    public static final int STYLEABLE_132_INDEX_23 = 23;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    /**
     * STYLEABLE_29 has 42 entries. Its constants cover positions 0 to 37 and 39 to 41, leaving
     * position 38, which holds 2130969602, unnamed. Position 0 gives 16842804.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_10 = 10;
    public static final int STYLEABLE_74_INDEX_12 = 12;
    public static final int STYLEABLE_83_INDEX_1 = 1;
    public static final int STYLEABLE_115_INDEX_6 = 6;
    public static final int STYLEABLE_129_INDEX_16 = 16;
    public static final int STYLEABLE_132_INDEX_24 = 24;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_11 = 11;
    public static final int STYLEABLE_74_INDEX_13 = 13;
    public static final int STYLEABLE_115_INDEX_7 = 7;
    public static final int STYLEABLE_129_INDEX_17 = 17;
    public static final int STYLEABLE_132_INDEX_25 = 25;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_29_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_12 = 12;
    public static final int STYLEABLE_74_INDEX_14 = 14;
    public static final int STYLEABLE_115_INDEX_8 = 8;
    public static final int STYLEABLE_129_INDEX_18 = 18;
    public static final int STYLEABLE_132_INDEX_26 = 26;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_29_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_4 = 4;
    /**
     * Positions 13 and 14 of STYLEABLE_49 have no constant, so the named positions for this array
     * jump from 12 to 15. Position 15 yields 2130969612, and position 16, the last of its 17
     * entries, yields 2130969893.
     */
    public static final int STYLEABLE_49_INDEX_15 = 15;
    public static final int STYLEABLE_74_INDEX_15 = 15;
    /**
     * STYLEABLE_85 and STYLEABLE_86 each hold three entries and differ only at position 0, where
     * they hold 16843958 and 16842804. Positions 1 and 2 hold 16844159 and 2130969306 in both, so
     * their position constants have matching values while the arrays keep this shape.
     */
    public static final int STYLEABLE_85_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_9 = 9;
    public static final int STYLEABLE_129_INDEX_19 = 19;
    public static final int STYLEABLE_132_INDEX_27 = 27;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_29_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_5 = 5;
    public static final int STYLEABLE_49_INDEX_16 = 16;
    public static final int STYLEABLE_74_INDEX_16 = 16;
    public static final int STYLEABLE_85_INDEX_1 = 1;
    public static final int STYLEABLE_129_INDEX_20 = 20;
    public static final int STYLEABLE_132_INDEX_28 = 28;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_29_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_6 = 6;
    /**
     * For STYLEABLE_74 the named positions run 0 to 16 and then 19 to 21, leaving 17 and 18
     * without constants. Position 19 yields 2130969699, and position 21, the last of its 22
     * entries, yields 2130969854.
     */
    public static final int STYLEABLE_74_INDEX_19 = 19;
    public static final int STYLEABLE_85_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_21 = 21;
    public static final int STYLEABLE_132_INDEX_29 = 29;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_29_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_7 = 7;
    /**
     * STYLEABLE_50 is a one-entry array whose only entry, 2130968696, is also entry 0 of the
     * two-entry STYLEABLE_48. Position 0 is the only valid one here.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_20 = 20;
    /**
     * STYLEABLE_117 has eight entries and is named only at positions 2 to 6. Its first five
     * entries equal the first five of STYLEABLE_24, so position 2 yields 16843840 in both. That
     * agreement rests only on the current contents and ends at position 5, where STYLEABLE_117
     * holds 2130968917 and STYLEABLE_24 holds 2130968699.
     */
    public static final int STYLEABLE_117_INDEX_2 = 2;
    /**
     * Position 22 is where STYLEABLE_129 stops being a run of consecutive values: position 21
     * holds 2130969749 and position 22 holds 2130969751. From here on, the offset from 2130969728
     * no longer equals the position.
     */
    public static final int STYLEABLE_129_INDEX_22 = 22;
    public static final int STYLEABLE_132_INDEX_30 = 30;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_29_INDEX_7 = 7;
    public static final int STYLEABLE_34_INDEX_8 = 8;
    public static final int STYLEABLE_74_INDEX_21 = 21;
    public static final int STYLEABLE_86_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_129_INDEX_23 = 23;
    public static final int STYLEABLE_132_INDEX_31 = 31;
    public static final int STYLEABLE_20_INDEX_10 = 10;
    public static final int STYLEABLE_29_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_9 = 9;
    public static final int STYLEABLE_86_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_129_INDEX_24 = 24;
    public static final int STYLEABLE_132_INDEX_32 = 32;
    public static final int STYLEABLE_20_INDEX_11 = 11;
    public static final int STYLEABLE_29_INDEX_9 = 9;
    public static final int STYLEABLE_34_INDEX_10 = 10;
    /**
     * STYLEABLE_75 has four entries, starting with 16842766, and all four positions 0 to 3 are
     * named.
     */
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_86_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_129_INDEX_25 = 25;
    public static final int STYLEABLE_132_INDEX_33 = 33;
    public static final int STYLEABLE_20_INDEX_12 = 12;
    public static final int STYLEABLE_29_INDEX_10 = 10;
    public static final int STYLEABLE_34_INDEX_11 = 11;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    public static final int STYLEABLE_129_INDEX_26 = 26;
    public static final int STYLEABLE_132_INDEX_34 = 34;
    public static final int STYLEABLE_20_INDEX_13 = 13;
    public static final int STYLEABLE_29_INDEX_11 = 11;
    public static final int STYLEABLE_34_INDEX_12 = 12;
    /**
     * STYLEABLE_54 has three entries, 16843017, 16843264 and 2130969125, one for each of its
     * constants 0 to 2.
     */
    public static final int STYLEABLE_54_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_35 = 35;
    public static final int STYLEABLE_20_INDEX_14 = 14;
    public static final int STYLEABLE_29_INDEX_12 = 12;
    public static final int STYLEABLE_34_INDEX_13 = 13;
    public static final int STYLEABLE_54_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_3 = 3;
    /**
     * STYLEABLE_88 has five entries, and positions 0 to 4 are named. Position 4 yields 2130969840.
     */
    public static final int STYLEABLE_88_INDEX_0 = 0;
    /**
     * STYLEABLE_130 has 16 entries. Its constants name positions 0 to 10, 12 and 14, while 11, 13
     * and 15 have none. Position 12 yields 2130969112, and position 14 yields 2130969762.
     */
    public static final int STYLEABLE_130_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_36 = 36;
    public static final int STYLEABLE_20_INDEX_15 = 15;
    public static final int STYLEABLE_29_INDEX_13 = 13;
    public static final int STYLEABLE_34_INDEX_14 = 14;
    public static final int STYLEABLE_54_INDEX_2 = 2;
    public static final int STYLEABLE_88_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_37 = 37;
    public static final int STYLEABLE_20_INDEX_16 = 16;
    public static final int STYLEABLE_29_INDEX_14 = 14;
    public static final int STYLEABLE_34_INDEX_15 = 15;
    /**
     * STYLEABLE_76 has ten entries; its named positions start at 1, skip 5 and end at 9. Position
     * 1 yields 2130968949 and position 9 yields 2130969929. Position 0, holding 16843277, has no
     * constant here.
     */
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_88_INDEX_2 = 2;
    /**
     * STYLEABLE_120 has ten entries, and all positions 0 to 9 are named. Position 0 yields
     * 16843039.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_130_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_38 = 38;
    public static final int STYLEABLE_20_INDEX_17 = 17;
    public static final int STYLEABLE_29_INDEX_15 = 15;
    public static final int STYLEABLE_34_INDEX_16 = 16;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_88_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_39 = 39;
    public static final int STYLEABLE_20_INDEX_18 = 18;
    public static final int STYLEABLE_29_INDEX_16 = 16;
    public static final int STYLEABLE_34_INDEX_17 = 17;
    public static final int STYLEABLE_76_INDEX_3 = 3;
    public static final int STYLEABLE_88_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_130_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_40 = 40;
    public static final int STYLEABLE_20_INDEX_19 = 19;
    public static final int STYLEABLE_29_INDEX_17 = 17;
    public static final int STYLEABLE_34_INDEX_18 = 18;
    public static final int STYLEABLE_76_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_130_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_41 = 41;
    public static final int STYLEABLE_20_INDEX_20 = 20;
    public static final int STYLEABLE_29_INDEX_18 = 18;
    public static final int STYLEABLE_34_INDEX_19 = 19;
    public static final int STYLEABLE_76_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_130_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_42 = 42;
    public static final int STYLEABLE_20_INDEX_21 = 21;
    public static final int STYLEABLE_29_INDEX_19 = 19;
    public static final int STYLEABLE_34_INDEX_20 = 20;
    public static final int STYLEABLE_76_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_130_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_43 = 43;
    public static final int STYLEABLE_29_INDEX_20 = 20;
    public static final int STYLEABLE_34_INDEX_21 = 21;
    public static final int STYLEABLE_76_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_130_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_44 = 44;
    public static final int STYLEABLE_29_INDEX_21 = 21;
    public static final int STYLEABLE_34_INDEX_22 = 22;
    public static final int STYLEABLE_76_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_130_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_45 = 45;
    public static final int STYLEABLE_29_INDEX_22 = 22;
    public static final int STYLEABLE_34_INDEX_23 = 23;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_130_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_46 = 46;
    public static final int STYLEABLE_29_INDEX_23 = 23;
    /**
     * STYLEABLE_77 has ten entries, and positions 0 to 9 are all named. Positions 0 to 3 hold
     * 16843191 to 16843194, the same four values that sit at positions 1 to 4 of STYLEABLE_74.
     */
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_130_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_47 = 47;
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_24 = 24;
    /**
     * STYLEABLE_35 has two entries, 2130969235 and 2130969236, matched by positions 0 and 1.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_48 = 48;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_25 = 25;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_49 = 49;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_29_INDEX_26 = 26;
    public static final int STYLEABLE_77_INDEX_3 = 3;
    /**
     * STYLEABLE_131 holds the single entry 2130969806, so position 0 is its only valid index.
     */
    public static final int STYLEABLE_131_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_50 = 50;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_27 = 27;
    public static final int STYLEABLE_77_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_51 = 51;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_29_INDEX_28 = 28;
    public static final int STYLEABLE_77_INDEX_5 = 5;
    /**
     * Declaration order has no effect on a lookup; only a constant's value counts. The
     * STYLEABLE_132 constants are spread through the list and together cover positions 0 to 59 and
     * 62 to 71. Position 0 yields 16842766.
     */
    public static final int STYLEABLE_132_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_52 = 52;
    /**
     * STYLEABLE_11 has nine entries, named 0 to 8. Position 3 yields 2130969009, and position 8
     * yields 2130969697.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_29_INDEX_29 = 29;
    public static final int STYLEABLE_77_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_53 = 53;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    public static final int STYLEABLE_29_INDEX_30 = 30;
    public static final int STYLEABLE_77_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_54 = 54;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_7 = 7;
    public static final int STYLEABLE_29_INDEX_31 = 31;
    public static final int STYLEABLE_77_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_55 = 55;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_8 = 8;
    public static final int STYLEABLE_29_INDEX_32 = 32;
    public static final int STYLEABLE_77_INDEX_9 = 9;
    /**
     * STYLEABLE_128 has three entries, 16842754, 16842994 and 16843087, and all three positions
     * are named.
     */
    public static final int STYLEABLE_128_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_56 = 56;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_24_INDEX_9 = 9;
    public static final int STYLEABLE_29_INDEX_33 = 33;
    /**
     * STYLEABLE_73 has six entries at positions 0 to 5, and position 0 yields 16843296.
     */
    public static final int STYLEABLE_73_INDEX_0 = 0;
    public static final int STYLEABLE_128_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_57 = 57;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_29_INDEX_34 = 34;
    public static final int STYLEABLE_73_INDEX_1 = 1;
    public static final int STYLEABLE_128_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_58 = 58;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_24_INDEX_11 = 11;
    public static final int STYLEABLE_29_INDEX_35 = 35;
    public static final int STYLEABLE_73_INDEX_2 = 2;
    /**
     * STYLEABLE_79 has 11 entries. Its constants name positions 0 to 4 and 6 to 10, so position 5,
     * holding 2130968749, is the one left unnamed. Position 10, the last, yields 2130969896.
     */
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_59 = 59;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    public static final int STYLEABLE_24_INDEX_12 = 12;
    public static final int STYLEABLE_29_INDEX_36 = 36;
    public static final int STYLEABLE_73_INDEX_3 = 3;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    /**
     * STYLEABLE_107 holds only 2130969382, which is also entry 1 of STYLEABLE_33. Position 0 is
     * its only valid index.
     */
    public static final int STYLEABLE_107_INDEX_0 = 0;
    public static final int STYLEABLE_129_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_62 = 62;
    public static final int STYLEABLE_11_INDEX_8 = 8;
    public static final int STYLEABLE_24_INDEX_13 = 13;
    public static final int STYLEABLE_29_INDEX_37 = 37;
    public static final int STYLEABLE_73_INDEX_4 = 4;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_129_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_63 = 63;
    public static final int STYLEABLE_24_INDEX_14 = 14;
    public static final int STYLEABLE_29_INDEX_39 = 39;
    public static final int STYLEABLE_73_INDEX_5 = 5;
    public static final int STYLEABLE_79_INDEX_3 = 3;
    public static final int STYLEABLE_129_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_64 = 64;
    public static final int STYLEABLE_24_INDEX_15 = 15;
    public static final int STYLEABLE_29_INDEX_40 = 40;
    /**
     * STYLEABLE_48 has two entries, 2130968696 and 2130968697, named by positions 0 and 1.
     */
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_4 = 4;
    public static final int STYLEABLE_129_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_11 = 11;
    public static final int STYLEABLE_132_INDEX_65 = 65;
    /**
     * STYLEABLE_13 has three consecutive entries, 2130969298 to 2130969300, named 0 to 2.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_16 = 16;
    public static final int STYLEABLE_29_INDEX_41 = 41;
    public static final int STYLEABLE_48_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_6 = 6;
    public static final int STYLEABLE_129_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_66 = 66;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_17 = 17;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_7 = 7;
    public static final int STYLEABLE_129_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_13 = 13;
    public static final int STYLEABLE_132_INDEX_67 = 67;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_18 = 18;
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    public static final int STYLEABLE_79_INDEX_8 = 8;
    /**
     * STYLEABLE_112 holds the single entry 2130968703, so position 0 is its only valid index.
     */
    public static final int STYLEABLE_112_INDEX_0 = 0;
    public static final int STYLEABLE_129_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_68 = 68;
    public static final int STYLEABLE_24_INDEX_19 = 19;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_79_INDEX_9 = 9;
    public static final int STYLEABLE_129_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_15 = 15;
    /**
     * Position 69 of STYLEABLE_132 yields 2130969712. Checked against the array lengths, each
     * position constant in this class is below the length of the array its name points to. The
     * highest, STYLEABLE_132_INDEX_71, is one less than that array's 72 entries.
     */
    public static final int STYLEABLE_132_INDEX_69 = 69;
    /**
     * The final modifier fixes only the array reference: the elements stay writable, and all
     * readers share this one array object. A write through any reference would therefore change
     * what every later lookup returns. STYLEABLE_1 has 29 entries and no position constants in
     * this class. The largest literal in the class, 2130969929, is below Integer.MAX_VALUE of
     * 2147483647, so every entry is a plain int literal.
     */
    public static final int[] STYLEABLE_1 = {2130968663, 2130968670, 2130968671, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968944, 2130968975, 2130968976, 2130969009, 2130969136, 2130969144, 2130969153, 2130969154, 2130969158, 2130969172, 2130969197, 2130969325, 2130969468, 2130969528, 2130969546, 2130969547, 2130969707, 2130969711, 2130969839, 2130969853};
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * A zero-length array: any index, including 0, throws ArrayIndexOutOfBoundsException, and a
     * loop over it runs no iterations. No position constant in this class refers to it.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = {2130968663, 2130968670, 2130968813, 2130969136, 2130969711, 2130969853};
    public static final int[] STYLEABLE_6 = {2130969042, 2130969179};
    public static final int[] STYLEABLE_7 = {16842994, 2130968739, 2130968742, 2130969313, 2130969314, 2130969463, 2130969616, 2130969634};
    /**
     * STYLEABLE_8 and STYLEABLE_123 hold the same six values in the same order but are separate
     * array objects. So == between them is false, while java.util.Arrays.equals returns true.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130969009, 2130969043, 2130969302, 2130969303, 2130969304, 2130969697};
    public static final int[] STYLEABLE_12 = {2130969686, 2130969687, 2130969693, 2130969694};
    public static final int[] STYLEABLE_13 = {2130969298, 2130969299, 2130969300};
    /**
     * STYLEABLE_14 is a separate zero-length array object from STYLEABLE_4, so an identity test
     * between them fails even though both are empty.
     */
    public static final int[] STYLEABLE_14 = new int[0];
    public static final int[] STYLEABLE_15 = {16843033, 2130969673, 2130969836, 2130969837};
    public static final int[] STYLEABLE_16 = {16843074, 2130969829, 2130969830, 2130969831};
    public static final int[] STYLEABLE_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = {16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968988, 2130968989, 2130968990, 2130968991, 2130968993, 2130968994, 2130968995, 2130968996, 2130969013, 2130969075, 2130969112, 2130969121, 2130969225, 2130969306, 2130969762, 2130969811};
    public static final int[] STYLEABLE_19 = {16842839, 16842926, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968622, 2130968630, 2130968631, 2130968632, 2130968633, 2130968654, 2130968710, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968744, 2130968747, 2130968765, 2130968777, 2130968826, 2130968827, 2130968828, 2130968830, 2130968831, 2130968832, 2130968833, 2130968858, 2130968860, 2130968882, 2130968914, 2130968966, 2130968971, 2130968972, 2130968978, 2130968983, 2130969000, 2130969001, 2130969005, 2130969006, 2130969008, 2130969153, 2130969170, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969498, 2130969499, 2130969500, 2130969527, 2130969529, 2130969551, 2130969553, 2130969554, 2130969555, 2130969584, 2130969587, 2130969589, 2130969590, 2130969669, 2130969670, 2130969724, 2130969785, 2130969787, 2130969788, 2130969789, 2130969791, 2130969792, 2130969793, 2130969794, 2130969800, 2130969801, 2130969857, 2130969858, 2130969860, 2130969861, 2130969903, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922};
    public static final int[] STYLEABLE_20 = {2130968664, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130969155, 2130969156, 2130969402, 2130969476, 2130969478, 2130969901, 2130969902};
    public static final int[] STYLEABLE_21 = {16843065, 2130969141, 2130969173, 2130969415, 2130969608, 2130969610, 2130969870, 2130969873, 2130969878};
    public static final int[] STYLEABLE_22 = {2130968628, 2130968672, 2130969009, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969145, 2130969410, 2130969467, 2130969491, 2130969493, 2130969494, 2130969561};
    public static final int[] STYLEABLE_23 = {16843072, 2130968890, 2130969191};
    /**
     * Entries of STYLEABLE_24 are read through its position constants, so inserting or removing an
     * element shifts every later position. For example, adding one value before position 20 would
     * make STYLEABLE_24_INDEX_20 yield what is now position 19, 2130969494, unless that constant
     * is also raised to 21.
     */
    public static final int[] STYLEABLE_24 = {16843039, 16843040, 16843840, 2130968672, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969130, 2130969351, 2130969352, 2130969353, 2130969491, 2130969493, 2130969494, 2130969497, 2130969594, 2130969602, 2130969607};
    public static final int[] STYLEABLE_25 = {2130968638};
    public static final int[] STYLEABLE_26 = {2130969550, 2130969605};
    public static final int[] STYLEABLE_27 = {16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757, 2130968905, 2130968906, 2130968908, 2130968909, 2130968911};
    public static final int[] STYLEABLE_28 = {16843016, 2130968762, 2130968763, 2130968764};
    /**
     * Positions 0 to 6 of STYLEABLE_29 hold the seven smaller values from 16842804 to 16843237,
     * and positions 7 to 41 hold the larger ones. All 42 entries are in ascending order.
     */
    public static final int[] STYLEABLE_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968769, 2130968770, 2130968774, 2130968775, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968793, 2130968794, 2130968795, 2130968797, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130969027, 2130969142, 2130969159, 2130969164, 2130969566, 2130969594, 2130969602, 2130969612, 2130969802, 2130969812};
    public static final int[] STYLEABLE_30 = {2130968768, 2130968789, 2130968790, 2130968791, 2130969591, 2130969635, 2130969637};
    public static final int[] STYLEABLE_31 = {2130969174, 2130969176, 2130969177};
    public static final int[] STYLEABLE_32 = {2130968802, 2130968805};
    public static final int[] STYLEABLE_33 = {2130968803, 2130969382, 2130969592};
    public static final int[] STYLEABLE_34 = {2130968817, 2130968818, 2130968819, 2130968912, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969060, 2130969123, 2130969405, 2130969573, 2130969575, 2130969698, 2130969839, 2130969841, 2130969842, 2130969849, 2130969852, 2130969856};
    public static final int[] STYLEABLE_35 = {2130969235, 2130969236};
    public static final int[] STYLEABLE_36 = {16843173, 16843551, 16844359, 2130968639, 2130969221};
    public static final int[] STYLEABLE_37 = {16843015, 2130968736, 2130968749, 2130968750};
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968644, 2130968693, 2130968694, 2130968695, 2130968760, 2130968894, 2130968895, 2130968987, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969457, 2130969458, 2130969506, 2130969514, 2130969882, 2130969884, 2130969904};
    public static final int[] STYLEABLE_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968693, 2130968694, 2130968695, 2130968760, 2130968891, 2130968894, 2130968895, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969229, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969294};
    public static final int[] STYLEABLE_40 = {2130968897, 2130969518};
    public static final int[] STYLEABLE_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968644, 2130968693, 2130968694, 2130968695, 2130968760, 2130968894, 2130968895, 2130968964, 2130968987, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969457, 2130969458, 2130969506, 2130969514, 2130969882, 2130969884};
    public static final int[] STYLEABLE_42 = {2130969220, 2130969696};
    public static final int[] STYLEABLE_43 = {16842931, 2130969232, 2130969233, 2130969234, 2130969282, 2130969292, 2130969293};
    public static final int[] STYLEABLE_44 = {2130968653, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968945, 2130968946};
    public static final int[] STYLEABLE_45 = {2130968651, 2130968652, 2130968690, 2130968825, 2130968992, 2130969129, 2130969668, 2130969814};
    public static final int[] STYLEABLE_46 = {2130969009};
    public static final int[] STYLEABLE_47 = {2130968816, 2130969009, 2130969053, 2130969054, 2130969142, 2130969612, 2130969626};
    public static final int[] STYLEABLE_48 = {2130968696, 2130968697};
    /**
     * STYLEABLE_49 has 17 entries. Because positions count from 0, STYLEABLE_49_INDEX_4 selects
     * the fifth element, 2130969009.
     */
    public static final int[] STYLEABLE_49 = {16842766, 2130968672, 2130968673, 2130968709, 2130969009, 2130969027, 2130969068, 2130969069, 2130969142, 2130969157, 2130969404, 2130969545, 2130969566, 2130969594, 2130969602, 2130969612, 2130969893};
    public static final int[] STYLEABLE_50 = {2130968696};
    public static final int[] STYLEABLE_51 = {2130969208, 2130969307};
    public static final int[] STYLEABLE_52 = {2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119};
    public static final int[] STYLEABLE_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969111, 2130969120, 2130969121, 2130969122, 2130969889};
    public static final int[] STYLEABLE_54 = {16843017, 16843264, 2130969125};
    public static final int[] STYLEABLE_55 = {16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_56 = {16842755, 16842961};
    public static final int[] STYLEABLE_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_58 = {16843173, 16844052};
    public static final int[] STYLEABLE_59 = {2130968641, 2130968728, 2130968913, 2130968935, 2130969489, 2130969567, 2130969568, 2130969571, 2130969906};
    public static final int[] STYLEABLE_60 = {2130969351, 2130969352, 2130969353, 2130969491, 2130969493, 2130969494, 2130969497};
    public static final int[] STYLEABLE_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968937, 2130969127, 2130969457, 2130969459, 2130969882, 2130969884};
    public static final int[] STYLEABLE_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968937, 2130969127, 2130969457, 2130969459, 2130969882, 2130969884, 2130969908, 2130969909, 2130969910, 2130969911};
    public static final int[] STYLEABLE_63 = {2130968937, 2130968987, 2130969127, 2130969218, 2130969459, 2130969506, 2130969508, 2130969509, 2130969510, 2130969511, 2130969639, 2130969882};
    public static final int[] STYLEABLE_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968937, 2130969127, 2130969457, 2130969459, 2130969882, 2130969884, 2130969907, 2130969908, 2130969909, 2130969910};
    public static final int[] STYLEABLE_65 = {2130969127, 2130969459, 2130969460, 2130969461, 2130969479, 2130969481, 2130969482, 2130969886, 2130969887, 2130969888};
    public static final int[] STYLEABLE_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968693, 2130968694, 2130968695, 2130968760, 2130968894, 2130968895, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969403, 2130969407, 2130969414, 2130969418};
    public static final int[] STYLEABLE_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968976, 2130968981, 2130969408, 2130969611};
    public static final int[] STYLEABLE_68 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_69 = {2130969171, 2130969175};
    public static final int[] STYLEABLE_70 = {16843436, 16843437};
    public static final int[] STYLEABLE_71 = {2130968665, 2130968666, 2130968667, 2130968668};
    public static final int[] STYLEABLE_72 = {2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359};
    public static final int[] STYLEABLE_73 = {16843296, 16843916, 2130969630, 2130969631, 2130969632, 2130969633};
    /**
     * STYLEABLE_74 has 22 entries. Its first six are the smaller values 16842964 to 16843237, and
     * position 9 holds 2130969009.
     */
    public static final int[] STYLEABLE_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968672, 2130968673, 2130968923, 2130969009, 2130969158, 2130969160, 2130969161, 2130969162, 2130969165, 2130969166, 2130969566, 2130969594, 2130969602, 2130969699, 2130969700, 2130969854};
    public static final int[] STYLEABLE_75 = {16842766, 2130968767, 2130969591, 2130969637};
    public static final int[] STYLEABLE_76 = {16843277, 2130968949, 2130968950, 2130968951, 2130968952, 2130969474, 2130969552, 2130969927, 2130969928, 2130969929};
    public static final int[] STYLEABLE_77 = {16843191, 16843192, 16843193, 16843194, 2130969189, 2130969201, 2130969202, 2130969209, 2130969210, 2130969214};
    public static final int[] STYLEABLE_78 = {16843237, 2130968754, 2130968769, 2130968771, 2130968772, 2130968773, 2130968774, 2130969566, 2130969594, 2130969602, 2130969689, 2130969699, 2130969700};
    public static final int[] STYLEABLE_79 = {16843015, 2130968736, 2130968738, 2130968740, 2130968741, 2130968749, 2130968759, 2130968776, 2130969031, 2130969038, 2130969896};
    public static final int[] STYLEABLE_80 = {2130969690, 2130969692};
    public static final int[] STYLEABLE_81 = {2130968977, 2130968979, 2130968980, 2130968982, 2130969226};
    public static final int[] STYLEABLE_82 = {2130968749, 2130969896};
    public static final int[] STYLEABLE_83 = {2130969594, 2130969602};
    public static final int[] STYLEABLE_84 = {2130969817, 2130969818, 2130969819, 2130969874, 2130969875, 2130969876};
    public static final int[] STYLEABLE_85 = {16843958, 16844159, 2130969306};
    public static final int[] STYLEABLE_86 = {16842804, 16844159, 2130969306};
    public static final int[] STYLEABLE_87 = {2130968804, 2130969219};
    public static final int[] STYLEABLE_88 = {2130969326, 2130969328, 2130969467, 2130969708, 2130969840};
    public static final int[] STYLEABLE_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968599, 2130968619, 2130968621, 2130968640, 2130968898, 2130969165, 2130969166, 2130969477, 2130969609, 2130969863};
    public static final int[] STYLEABLE_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969544, 2130969701};
    public static final int[] STYLEABLE_92 = {2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424};
    public static final int[] STYLEABLE_93 = {2130968644, 2130968987, 2130969456, 2130969458, 2130969506, 2130969882};
    public static final int[] STYLEABLE_94 = {2130969480, 2130969483};
    public static final int[] STYLEABLE_95 = {2130968648, 2130968936, 2130969229, 2130969425, 2130969457, 2130969613};
    public static final int[] STYLEABLE_96 = {2130968953, 2130969230};
    public static final int[] STYLEABLE_97 = {2130969759, 2130969760, 2130969761};
    public static final int[] STYLEABLE_98 = {16843093, 16843097, 16843173, 2130969350, 2130969594};
    public static final int[] STYLEABLE_99 = {2130968672, 2130969009, 2130969187, 2130969188, 2130969193, 2130969194, 2130969198, 2130969199, 2130969200, 2130969212, 2130969213, 2130969214, 2130969224, 2130969409};
    public static final int[] STYLEABLE_100 = {2130969135, 2130969196, 2130969411, 2130969491, 2130969497};
    public static final int[] STYLEABLE_101 = {16842931, 16842964, 16842973, 16843039, 2130968712, 2130968979, 2130968980, 2130968998, 2130969009, 2130969135, 2130969188, 2130969190, 2130969192, 2130969193, 2130969194, 2130969195, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969211, 2130969214, 2130969215, 2130969409, 2130969594, 2130969602, 2130969702, 2130969703, 2130969704, 2130969705, 2130969864};
    public static final int[] STYLEABLE_102 = {2130968801, 2130969757};
    public static final int[] STYLEABLE_103 = {2130968984, 2130968985, 2130968986, 2130969305, 2130969399, 2130969406, 2130969462, 2130969472, 2130969484, 2130969865, 2130969866, 2130969867};
    public static final int[] STYLEABLE_104 = {16843126, 16843465, 2130969488};
    public static final int[] STYLEABLE_105 = {2130969684};
    public static final int[] STYLEABLE_106 = {16842972, 16843551, 2130969271, 2130969457, 2130969904};
    public static final int[] STYLEABLE_107 = {2130969382};
    public static final int[] STYLEABLE_108 = {2130969416, 2130969900};
    public static final int[] STYLEABLE_109 = {2130969490, 2130969496};
    public static final int[] STYLEABLE_110 = {16842948, 16842987, 16842993, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969231, 2130969564, 2130969644, 2130969674};
    public static final int[] STYLEABLE_111 = {2130969181};
    public static final int[] STYLEABLE_112 = {2130968703};
    public static final int[] STYLEABLE_113 = {16842804, 16843087, 16843088, 2130968954, 2130968957, 2130969009, 2130969124, 2130969143, 2130969467, 2130969699, 2130969700, 2130969838};
    public static final int[] STYLEABLE_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968642, 2130968643, 2130968655, 2130968806, 2130968889, 2130968956, 2130969131, 2130969135, 2130969143, 2130969167, 2130969228, 2130969548, 2130969549, 2130969581, 2130969582, 2130969583, 2130969706, 2130969715, 2130969895, 2130969905};
    public static final int[] STYLEABLE_115 = {2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928};
    public static final int[] STYLEABLE_116 = {2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130969594, 2130969602, 2130969699, 2130969700};
    public static final int[] STYLEABLE_117 = {16843039, 16843040, 16843840, 2130968672, 2130968698, 2130968917, 2130969594, 2130969602};
    public static final int[] STYLEABLE_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969133, 2130969134, 2130969222, 2130969223, 2130969417, 2130969815, 2130969816, 2130969820, 2130969821, 2130969822, 2130969826, 2130969827, 2130969828, 2130969832, 2130969833, 2130969834, 2130969870, 2130969871, 2130969872, 2130969877};
    public static final int[] STYLEABLE_119 = {2130969641, 2130969642, 2130969643};
    public static final int[] STYLEABLE_120 = {16843039, 2130968620, 2130968645, 2130968669, 2130968672, 2130968673, 2130969009, 2130969400, 2130969594, 2130969602};
    public static final int[] STYLEABLE_121 = {16842930, 16843126, 16843131, 16843362, 2130969528};
    public static final int[] STYLEABLE_122 = {16842960, 2130968896};
    public static final int[] STYLEABLE_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_124 = {16843161};
    public static final int[] STYLEABLE_125 = {2130968958};
    public static final int[] STYLEABLE_126 = {16843044, 16843045, 16843074, 2130969615, 2130969672, 2130969720, 2130969721, 2130969725, 2130969823, 2130969824, 2130969825, 2130969869, 2130969879, 2130969880};
    public static final int[] STYLEABLE_127 = {2130969896};
    public static final int[] STYLEABLE_128 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_129 has 27 entries, and each position from 0 to 26 has a constant. Position 26
     * yields 2130969756.
     */
    public static final int[] STYLEABLE_129 = {2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969751, 2130969752, 2130969754, 2130969755, 2130969756};
    public static final int[] STYLEABLE_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969112, 2130969121, 2130969762, 2130969811};
    public static final int[] STYLEABLE_131 = {2130969806};
    /**
     * STYLEABLE_132 has 72 entries: seven smaller values first, then 65 larger ones. Its positions
     * 60 and 61 hold 2130969594 and 2130969602.
     */
    public static final int[] STYLEABLE_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969039, 2130969040, 2130969044, 2130969137, 2130969138, 2130969139, 2130969140, 2130969149, 2130969150, 2130969151, 2130969152, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969515, 2130969516, 2130969517, 2130969541, 2130969542, 2130969543, 2130969594, 2130969602, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969712, 2130969713, 2130969714};
    public static final int[] STYLEABLE_133 = {16842804, 2130969025, 2130969026};
    public static final int[] STYLEABLE_134 = {16842927, 16843072, 2130968737, 2130968814, 2130968815, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130969325, 2130969327, 2130969401, 2130969409, 2130969465, 2130969466, 2130969528, 2130969707, 2130969709, 2130969710, 2130969839, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969850, 2130969851};
    public static final int[] STYLEABLE_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968672};
    public static final int[] STYLEABLE_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] STYLEABLE_137 = {16842960, 2130968661, 2130968892, 2130968893, 2130969003, 2130969230, 2130969454, 2130969506, 2130969675, 2130969881, 2130969883};
    public static final int[] STYLEABLE_138 = {2130968896, 2130969557, 2130969558, 2130969559, 2130969560};
    public static final int[] STYLEABLE_139 = {16842752, 16842970, 2130969492, 2130969495, 2130969813};
    public static final int[] STYLEABLE_140 = {16842964, 2130968672, 2130968673};
    public static final int[] STYLEABLE_141 = {16842948};
    /**
     * The arrays from STYLEABLE_134 to STYLEABLE_142, like STYLEABLE_1 to STYLEABLE_10, have no
     * position constants in this class. STYLEABLE_142 has three entries: 16842960, 16842994 and
     * 16842995.
     */
    public static final int[] STYLEABLE_142 = {16842960, 16842994, 16842995};
}
