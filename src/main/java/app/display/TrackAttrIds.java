/*
 * Holds int constants only: the ATTR_ values are positions and the ATTR_SET_ arrays hold attribute
 * ids. No constant's name says which set it indexes, so a position is meaningful only against the
 * set it was laid out for. Every set lists its ids in ascending order. Inserting or removing an
 * entry shifts the position of every later id in that set.
 */
package app.display;

public final class TrackAttrIds {
    /* Styleable attribute id sets and index constants. */
    public static final int ATTR_A = 6;
    public static final int ATTR_B = 7;
    public static final int ATTR_C = 8;
    public static final int ATTR_D = 9;
    public static final int ATTR_E = 10;
    public static final int ATTR_F = 11;
    public static final int ATTR_G = 12;
    public static final int ATTR_H = 15;
    public static final int ATTR_I = 16;
    public static final int ATTR_J = 17;
    public static final int ATTR_K = 18;
    public static final int ATTR_L = 19;
    public static final int ATTR_M = 20;
    public static final int ATTR_N = 26;
    public static final int ATTR_O = 27;
    public static final int ATTR_P = 28;
    public static final int ATTR_Q = 29;
    public static final int ATTR_R = 30;
    public static final int ATTR_S = 31;
    public static final int ATTR_T = 32;
    public static final int ATTR_U = 33;
    public static final int ATTR_V = 34;
    public static final int ATTR_W = 35;
    public static final int ATTR_X = 36;
    public static final int ATTR_Y = 37;
    /**
     * ATTR_Z = 38 and ATTR_a0 = 41 are in range only for sets of at least 39 and 42 entries. Among
     * these arrays, only ATTR_SET_y (42 entries) and ATTR_SET_b0 (52) are that large.
     */
    public static final int ATTR_Z = 38;
    public static final int ATTR_a0 = 41;
    /**
     * Equal values are expected here: ATTR_b and ATTR_f are both 0, ATTR_D and ATTR_e0 both 9, and
     * ATTR_H and ATTR_h0 both 15. Each is a position in whichever set it is used with, not a
     * unique id.
     */
    public static final int ATTR_b = 0;
    public static final int ATTR_c0 = 3;
    public static final int ATTR_d0 = 4;
    public static final int ATTR_e0 = 9;
    public static final int ATTR_f = 0;
    public static final int ATTR_f0 = 13;
    public static final int ATTR_g = 1;
    public static final int ATTR_g0 = 14;
    public static final int ATTR_h = 2;
    public static final int ATTR_h0 = 15;
    public static final int ATTR_i = 3;
    public static final int ATTR_i0 = 16;
    public static final int ATTR_j = 4;
    public static final int ATTR_j0 = 22;
    public static final int ATTR_k = 5;
    public static final int ATTR_k0 = 28;
    public static final int ATTR_l = 6;
    public static final int ATTR_l0 = 35;
    public static final int ATTR_m = 7;
    public static final int ATTR_m0 = 38;
    public static final int ATTR_n = 8;
    public static final int ATTR_n0 = 42;
    public static final int ATTR_o = 9;
    public static final int ATTR_o0 = 45;
    public static final int ATTR_p = 10;
    /**
     * ATTR_p0 = 49 and ATTR_q0 = 50 fit only ATTR_SET_b0, the one set with more than 50 entries.
     */
    public static final int ATTR_p0 = 49;
    public static final int ATTR_q = 11;
    public static final int ATTR_q0 = 50;
    public static final int ATTR_r = 12;
    public static final int ATTR_s = 13;
    public static final int ATTR_z = 2;
    /**
     * A one-entry set, so position 0 is its only valid index. The same id sits at position 28 of
     * ATTR_SET_b0.
     */
    public static final int[] ATTR_SET_a = {
        2130969894
    };
    public static final int[] ATTR_SET_c = {
        2130969874,
        2130970039
    };
    /**
     * Its first id also opens ATTR_SET_w. Positions 0 to 4 are valid.
     */
    public static final int[] ATTR_SET_d = {
        16843173,
        16843551,
        16844359,
        2130968634,
        2130969423
    };
    /**
     * Every id here also appears in ATTR_SET_x, and every id in ATTR_SET_x appears in ATTR_SET_y,
     * but at different positions. For example, 2130968986 is at index 5 in x and index 6 in y, so
     * an index from one set cannot be reused for another.
     */
    public static final int[] ATTR_SET_e = {
        2130968620,
        2130968621,
        2130968709,
        2130968710,
        2130968751,
        2130969834,
        2130969835,
        2130969973,
        2130969974,
        2130969975,
        2130969976,
        2130969977,
        2130970335,
        2130970370
    };
    public static final int[] ATTR_SET_t = {
        2130969265,
        2130969266,
        2130969267,
        2130969268,
        2130969269,
        2130969270,
        2130969271,
        2130969272
    };
    public static final int[] ATTR_SET_u = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969263,
        2130969273,
        2130969274,
        2130969275,
        2130970369
    };
    /**
     * Twelve entries, so valid positions run 0 to 11.
     */
    public static final int[] ATTR_SET_v = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] ATTR_SET_w = {
        16843173,
        16844052
    };
    public static final int[] ATTR_SET_x = {
        2130968620,
        2130968621,
        2130968709,
        2130968710,
        2130968751,
        2130968986,
        2130969834,
        2130969835,
        2130969893,
        2130969973,
        2130969974,
        2130969975,
        2130969976,
        2130969977,
        2130970056,
        2130970057,
        2130970058,
        2130970059,
        2130970060,
        2130970062,
        2130970302,
        2130970335,
        2130970370
    };
    public static final int[] ATTR_SET_y = {
        2130968620,
        2130968621,
        2130968643,
        2130968709,
        2130968710,
        2130968751,
        2130968986,
        2130969219,
        2130969281,
        2130969282,
        2130969734,
        2130969771,
        2130969833,
        2130969834,
        2130969835,
        2130969864,
        2130969890,
        2130969891,
        2130969892,
        2130969893,
        2130969897,
        2130969973,
        2130969974,
        2130969975,
        2130969976,
        2130969977,
        2130970056,
        2130970057,
        2130970058,
        2130970059,
        2130970060,
        2130970061,
        2130970062,
        2130970063,
        2130970065,
        2130970066,
        2130970140,
        2130970141,
        2130970302,
        2130970335,
        2130970370,
        2130970392
    };
    /**
     * The largest set, with 52 entries and positions 0 to 51. It does not contain every id of
     * ATTR_SET_y; for example, 2130970056 is absent.
     */
    public static final int[] ATTR_SET_b0 = {
        2130968620,
        2130968621,
        2130968643,
        2130968650,
        2130968662,
        2130968709,
        2130968710,
        2130968751,
        2130968986,
        2130969078,
        2130969219,
        2130969281,
        2130969282,
        2130969315,
        2130969316,
        2130969352,
        2130969418,
        2130969734,
        2130969771,
        2130969833,
        2130969834,
        2130969835,
        2130969836,
        2130969864,
        2130969890,
        2130969891,
        2130969892,
        2130969893,
        2130969894,
        2130969897,
        2130969973,
        2130969974,
        2130969975,
        2130969976,
        2130969977,
        2130970055,
        2130970060,
        2130970061,
        2130970062,
        2130970063,
        2130970065,
        2130970066,
        2130970067,
        2130970140,
        2130970141,
        2130970149,
        2130970302,
        2130970335,
        2130970370,
        2130970379,
        2130970380,
        2130970392
    };
    /**
     * Twelve entries: three low ids followed by nine higher ones, still in ascending order.
     */
    public static final int[] ATTR_SET_r0 = {
        16842948,
        16842987,
        16842993,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969440,
        2130969896,
        2130970083,
        2130970099
    };
}
