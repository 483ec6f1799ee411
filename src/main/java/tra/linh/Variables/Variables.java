/*
 * Shared constants: three string keys, the query endpoint, three parallel seven-entry arrays
 * (GIASU, ICONS, LINKS) and a weekly table. The table keeps one subject array and one time array
 * per day, and CATEGORIES gathers the subject arrays in day order.
 */
package tra.linh.Variables;

import tra.linh.AdvCal.R;

public class Variables {
	public static final String LINK = "link";
	public static final String LOGO = "logo";
	public static final String PAPER = "paper";
	/**
	 * The query service the screens ask. The system property advcal.query.url points it elsewhere;
	 * it is read once, when this class loads.
	 */
	public static final String QUERY_URL = System.getProperty("advcal.query.url",
			"https://api.wolframalpha.com/v2/query");
	/**
	 * GIASU, ICONS and LINKS line up by index, so each holds seven entries in the same order.
	 * Every ICONS entry here is the launcher icon.
	 */
	public static final String[] GIASU = { "GIA SƯ NGOẠI THƯƠNG (NET)",
			"GIA SƯ NGOẠI THƯƠNG (COM)", "GIA SƯ ĐẠI HỌC NGOẠI THƯƠNG",
			"GIA SƯ SƯ PHẠM HÀ NỘI", "GIA SƯ ĐỨC MINH", "GIA SƯ BÁCH KHOA",
			"GIA SƯ TÀI NĂNG VIỆT" };
	public static final int[] ICONS = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };
	public static final String[] LINKS = {
			"http://giasungoaithuong.net/register/dang-ky-gia-su.aspx",
			"https://docs.google.com/forms/d/1DI-AefWF1VxXJYo4hyb3YOe0_xrhDeX2TGzF0qRrD5c/viewform",
			"https://docs.google.com/forms/d/10ZDMG6JOPCMFebeCUrDXrIPaCvUX1lwZar7kWs7jw7M/viewform",
			"http://giasusuphamhanoi.vn/dang-ky-lam-gia-su.html",
			"http://www.giasuducminh.com/dang-ky-lam-giasu.html",
			"http://www.giasubachkhoa.com.vn/dang-ky-lam-gia-su/",
			"GIA SƯ TÀI NĂNG VIỆT" };
	/**
	 * Each day's CATEGORIES and TIMES arrays pair by index, so THỨ6_CATEGORIES[1] goes with
	 * THỨ6_TIMES[1], and the two arrays for a day must keep equal lengths.
	 */
	public static final String[] THỨ2_CATEGORIES = { "Kinh doanh dịch vụ quốc tế(114)_2" };
	public static final String[] THỨ2_TIMES = { "Tiết 6,7,8,9,10 tại B-204 Giảng đường B" };
	public static final String[] THỨ3_CATEGORIES = { "Quản trị chuỗi cung ứng(114)_2" };
	public static final String[] THỨ3_TIMES = { "Tiết 1,2,3 tại B-205 Giảng đường B" };
	public static final String[] THỨ4_CATEGORIES = { "Nghiệp vụ Ngoại thương I(114)_2" };
	public static final String[] THỨ4_TIMES = { "Tiết 6,7,8,9 tại B-204 Giảng đường B" };
	public static final String[] THỨ5_CATEGORIES = { "Nghỉ ở nhà" };
	public static final String[] THỨ5_TIMES = { "Cả ngày" };
	public static final String[] THỨ6_CATEGORIES = {
			"Quản trị dự án và doanh nghiệp vốn FDI - 1(114)_2",
			"Chiến lược kinh doanh toàn cầu và quản trị toàn cầu(114)_2" };
	public static final String[] THỨ6_TIMES = {
			"Tiết 1,2,3 tại E-7 Giảng đường E",
			"Tiết 6,7,8,9 tại B-204 Giảng đường B" };
	public static final String[] THỨ7_CATEGORIES = { "Quản trị tài chính(114)_16",
			"Nghiệp vụ Ngoại thương I(114)_2",
			"Đề án môn học - QTKDQT(114)_2" };
	public static final String[] THỨ7_TIMES = {
			"Tiết 1,2,3,4 tại D-104 Giảng đường D",
			"Tiết 6,7,8,9 tại B-204 Giảng đường B", "Tiết 11,12" };
	public static final String[] CHỦNHẬT_CATEGORIES = { "Chơi với anh yêu" };
	public static final String[] CHỦNHẬT_TIMES = { "Cả ngày" };
	/**
	 * There are seven rows in the order THỨ2 through THỨ7 and then CHỦNHẬT. So index 0 is
	 * THỨ2_CATEGORIES and index 6 is CHỦNHẬT_CATEGORIES.
	 */
	public static final String[][] CATEGORIES = { THỨ2_CATEGORIES,
			THỨ3_CATEGORIES, THỨ4_CATEGORIES, THỨ5_CATEGORIES,
			THỨ6_CATEGORIES, THỨ7_CATEGORIES, CHỦNHẬT_CATEGORIES };
}
