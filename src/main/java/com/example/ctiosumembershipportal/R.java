package com.example.ctiosumembershipportal;

public final class R {
  private R() {}

  public static final class array {
    public static int gender_array = 0x7f030000;

    private array() {}
  }

  public static final class color {
    public static int black = 0x7f060021;

    public static int white = 0x7f0602e6;

    private color() {}
  }

  public static final class drawable {
    public static int ctiosu_logo = 0x7f080082;

    public static int ic_launcher_background = 0x7f08008c;

    public static int ic_launcher_foreground = 0x7f08008d;

    public static int passport_placeholder = 0x7f0800de;

    public static int qr_placeholder = 0x7f0800df;

    private drawable() {}
  }

  public static final class id {
    public static int btnAbout = 0x7f090062;

    public static int btnAnnouncements = 0x7f090063;

    public static int btnBack = 0x7f090064;

    public static int btnBuyData = 0x7f090065;

    public static int btnCall = 0x7f090066;

    public static int btnCancel = 0x7f090067;

    public static int btnCard = 0x7f090068;

    public static int btnChangePassword = 0x7f090069;

    public static int btnClear = 0x7f09006a;

    public static int btnContact = 0x7f09006b;

    public static int btnData = 0x7f09006c;

    public static int btnDelete = 0x7f09006d;

    public static int btnDonate = 0x7f09006e;

    public static int btnDonation = 0x7f09006f;

    public static int btnDonationHistory = 0x7f090070;

    public static int btnDonations = 0x7f090071;

    public static int btnDues = 0x7f090072;

    public static int btnEdit = 0x7f090073;

    public static int btnEditProfile = 0x7f090074;

    public static int btnEmail = 0x7f090075;

    public static int btnExecutives = 0x7f090076;

    public static int btnExport = 0x7f090077;

    public static int btnHistory = 0x7f090078;

    public static int btnLogin = 0x7f090079;

    public static int btnLogout = 0x7f09007a;

    public static int btnMembers = 0x7f09007b;

    public static int btnMembershipCard = 0x7f09007c;

    public static int btnPayNow = 0x7f09007d;

    public static int btnPaymentHistory = 0x7f09007e;

    public static int btnPayments = 0x7f09007f;

    public static int btnPrint = 0x7f090080;

    public static int btnPrivacy = 0x7f090081;

    public static int btnProfile = 0x7f090082;

    public static int btnPublish = 0x7f090083;

    public static int btnRefresh = 0x7f090084;

    public static int btnRegister = 0x7f090085;

    public static int btnRegisterMember = 0x7f090086;

    public static int btnSave = 0x7f090087;

    public static int btnSavePdf = 0x7f090088;

    public static int btnSettings = 0x7f090089;

    public static int btnShare = 0x7f09008a;

    public static int btnShop = 0x7f09008b;

    public static int btnStatistics = 0x7f09008c;

    public static int btnTerms = 0x7f09008d;

    public static int btnUpdatePhoto = 0x7f09008e;

    public static int btnViewAnnouncements = 0x7f09008f;

    public static int btnWhatsApp = 0x7f090090;

    public static int chkRemember = 0x7f0900a0;

    public static int etAddress = 0x7f0900e2;

    public static int etAmount = 0x7f0900e3;

    public static int etConfirmNewPassword = 0x7f0900e4;

    public static int etConfirmPassword = 0x7f0900e5;

    public static int etCurrentPassword = 0x7f0900e6;

    public static int etDOB = 0x7f0900e7;

    public static int etDob = 0x7f0900e8;

    public static int etEmail = 0x7f0900e9;

    public static int etFullName = 0x7f0900ea;

    public static int etGender = 0x7f0900eb;

    public static int etMessage = 0x7f0900ec;

    public static int etNewPassword = 0x7f0900ed;

    public static int etOccupation = 0x7f0900ee;

    public static int etPassword = 0x7f0900ef;

    public static int etPhone = 0x7f0900f0;

    public static int etSearch = 0x7f0900f1;

    public static int etTitle = 0x7f0900f2;

    public static int etUsername = 0x7f0900f3;

    public static int etWhatsApp = 0x7f0900f4;

    public static int etYearCompleted = 0x7f0900f5;

    public static int imgLogo = 0x7f09011e;

    public static int imgPassport = 0x7f09011f;

    public static int imgPhoto = 0x7f090120;

    public static int imgProfilePhoto = 0x7f090121;

    public static int imgQRCode = 0x7f090122;

    public static int listAnnouncements = 0x7f090135;

    public static int listDonations = 0x7f090136;

    public static int listMembers = 0x7f090137;

    public static int listPayments = 0x7f090139;

    public static int loading = 0x7f09013b;

    public static int logo = 0x7f09013c;

    public static int main = 0x7f09013e;

    public static int progressBar = 0x7f0901af;

    public static int spGender = 0x7f0901e3;

    public static int spMemberCategory = 0x7f0901e4;

    public static int spMonth = 0x7f0901e5;

    public static int spPurpose = 0x7f0901e6;

    public static int spStatus = 0x7f0901e7;

    public static int spYear = 0x7f0901e8;

    public static int subtitle = 0x7f0901ff;

    public static int title = 0x7f090220;

    public static int tvTotalMembers = 0x7f09022f;

    public static int txtAddress = 0x7f090230;

    public static int txtAmount = 0x7f090231;

    public static int txtAnnouncements = 0x7f090232;

    public static int txtDOB = 0x7f090233;

    public static int txtDate = 0x7f090234;

    public static int txtDonations = 0x7f090235;

    public static int txtEmail = 0x7f090236;

    public static int txtForgotPassword = 0x7f090237;

    public static int txtFullName = 0x7f090238;

    public static int txtGender = 0x7f090239;

    public static int txtIncome = 0x7f09023a;

    public static int txtLastPayment = 0x7f09023b;

    public static int txtMemberCategory = 0x7f09023c;

    public static int txtMemberID = 0x7f09023d;

    public static int txtMemberName = 0x7f09023e;

    public static int txtMembers = 0x7f09023f;

    public static int txtName = 0x7f090240;

    public static int txtOccupation = 0x7f090241;

    public static int txtOutstanding = 0x7f090242;

    public static int txtPaymentType = 0x7f090243;

    public static int txtPayments = 0x7f090244;

    public static int txtPhone = 0x7f090245;

    public static int txtReceiptNumber = 0x7f090246;

    public static int txtRegistrationDate = 0x7f090247;

    public static int txtStatus = 0x7f090248;

    public static int txtTotalDonated = 0x7f090249;

    public static int txtTotalDonations = 0x7f09024a;

    public static int txtTotalMembers = 0x7f09024b;

    public static int txtTotalPaid = 0x7f09024c;

    public static int txtTotalPayments = 0x7f09024d;

    public static int txtUsername = 0x7f09024e;

    public static int txtWelcome = 0x7f09024f;

    public static int txtWhatsApp = 0x7f090250;

    public static int txtYearCompleted = 0x7f090251;

    public static int webView = 0x7f090260;

    private id() {}
  }

  public static final class layout {
    public static int activity_admin_dashboard = 0x7f0c001c;

    public static int activity_admin_register_member = 0x7f0c001d;

    public static int activity_announcements = 0x7f0c001e;

    public static int activity_donation = 0x7f0c001f;

    public static int activity_donation_history = 0x7f0c0020;

    public static int activity_edit_member = 0x7f0c0021;

    public static int activity_login = 0x7f0c0022;

    public static int activity_main = 0x7f0c0023;

    public static int activity_manage_announcements = 0x7f0c0024;

    public static int activity_member_dashboard = 0x7f0c0025;

    public static int activity_member_details = 0x7f0c0026;

    public static int activity_member_management = 0x7f0c0027;

    public static int activity_membership_card = 0x7f0c0028;

    public static int activity_monthly_dues = 0x7f0c0029;

    public static int activity_payment_history = 0x7f0c002a;

    public static int activity_profile = 0x7f0c002b;

    public static int activity_receipt = 0x7f0c002c;

    public static int activity_register = 0x7f0c002d;

    public static int activity_reports = 0x7f0c002e;

    public static int activity_settings = 0x7f0c002f;

    public static int activity_splash = 0x7f0c0030;

    public static int activity_web_portal = 0x7f0c0031;

    public static int activity_welcome = 0x7f0c0032;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f10001c;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_CTIOSUMembershipPortal = 0x7f110059;

    public static int Theme_CTIOSUMembershipPortal = 0x7f110222;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f130000;

    public static int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
