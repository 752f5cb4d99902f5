package ma.casanet.siam;

/**
 * Wrapper for all resources
 *
 */
public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int fadein=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int actualites=0x7f020000;
        public static final int ancfcc=0x7f020001;
        public static final int apropos=0x7f020002;
        public static final int arrowright=0x7f020003;
        public static final int bg=0x7f020004;
        public static final int bgcell=0x7f020005;
        public static final int cellbackground=0x7f020006;
        public static final int creditagricole=0x7f020007;
        public static final int defaultmin=0x7f020008;
        public static final int defaultpicture=0x7f020009;
        public static final int defaultpicturepetite=0x7f02000a;
        public static final int down=0x7f02000b;
        public static final int exposant=0x7f02000c;
        public static final int galerie=0x7f02000d;
        public static final int groupebp=0x7f02000e;
        public static final int headermenara=0x7f02000f;
        public static final int ic_action_search=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int laboheader=0x7f020012;
        public static final int mamda=0x7f020013;
        public static final int maroctelecom=0x7f020014;
        public static final int medz=0x7f020015;
        public static final int menara=0x7f020016;
        public static final int ministereagriculture=0x7f020017;
        public static final int no_image=0x7f020018;
        public static final int no_photo=0x7f020019;
        public static final int ocp=0x7f02001a;
        public static final int parrowleft=0x7f02001b;
        public static final int parrowright=0x7f02001c;
        public static final int partenaires=0x7f02001d;
        public static final int planicon=0x7f02001e;
        public static final int plansalon=0x7f02001f;
        public static final int regionsroyaume=0x7f020020;
        public static final int siam=0x7f020021;
        public static final int sonacos=0x7f020022;
        public static final int sorec=0x7f020023;
        public static final int splash=0x7f020024;
        public static final int up=0x7f020025;
    }
    public static final class id {
        public static final int Gallery=0x7f09002b;
        public static final int GalleryView=0x7f09002a;
        public static final int ImageView01=0x7f090028;
        public static final int NothingFound=0x7f09002d;
        public static final int adescription=0x7f090023;
        public static final int aimage=0x7f090021;
        public static final int atitle=0x7f090022;
        public static final int bannerLinearLayout=0x7f090013;
        public static final int bar=0x7f090030;
        public static final int button1=0x7f09000a;
        public static final int button2=0x7f09000c;
        public static final int button3=0x7f09000d;
        public static final int button4=0x7f09000e;
        public static final int button5=0x7f09000f;
        public static final int centerTextView=0x7f09001b;
        public static final int centerleftArrow=0x7f090019;
        public static final int centerrighttArrow=0x7f09001c;
        public static final int currentImage=0x7f090025;
        public static final int dessL=0x7f090015;
        public static final int galleryDes=0x7f09002c;
        public static final int header=0x7f090026;
        public static final int headerRelative=0x7f090024;
        public static final int imageButton1=0x7f090002;
        public static final int imageButton3=0x7f090003;
        public static final int imageButton4=0x7f090005;
        public static final int imageButton5=0x7f090006;
        public static final int imageButton6=0x7f090007;
        public static final int imageButton7=0x7f090008;
        public static final int imageButton8=0x7f090009;
        public static final int imageGallery=0x7f090027;
        public static final int imageView1=0x7f09000b;
        public static final int include1=0x7f090029;
        public static final int include2=0x7f090001;
        public static final int leftArrow=0x7f09001a;
        public static final int leftLinearLayout=0x7f090012;
        public static final int leftLinearLayout1=0x7f090018;
        public static final int linearLay=0x7f090017;
        public static final int listView1=0x7f090010;
        public static final int menu_settings=0x7f090031;
        public static final int principalBannerLinearLayout=0x7f090011;
        public static final int principalLayout=0x7f090000;
        public static final int real_view_switcher=0x7f090016;
        public static final int rightArrow=0x7f09001d;
        public static final int rightLinearLayout=0x7f090014;
        public static final int rightLinearLayout1=0x7f09001e;
        public static final int scrollView1=0x7f09002e;
        public static final int textView1=0x7f090004;
        public static final int textView_1=0x7f09002f;
        public static final int webView1=0x7f09001f;
        public static final int widget31=0x7f090020;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int actualites=0x7f030001;
        public static final int actualites_list=0x7f030002;
        public static final int articledescriptiondetails=0x7f030003;
        public static final int articledetails=0x7f030004;
        public static final int detailsviewlayout=0x7f030005;
        public static final int exposantrow=0x7f030006;
        public static final int form_header=0x7f030007;
        public static final int gallerierow=0x7f030008;
        public static final int galleryphotos=0x7f030009;
        public static final int galleryphotos2=0x7f03000a;
        public static final int galleryviewerlayout=0x7f03000b;
        public static final int headersection=0x7f03000c;
        public static final int infos_view=0x7f03000d;
        public static final int menusiam=0x7f03000e;
        public static final int motcommissaire=0x7f03000f;
        public static final int partenaires=0x7f030010;
        public static final int splashscreen=0x7f030011;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int menu_settings=0x7f060002;
        public static final int title_activity_main=0x7f060003;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery1.
           @see #Gallery1_android_galleryItemBackground
        */
        public static final int[] Gallery1={
            0x0101004c
        };
        /** Offset of android:galleryItemBackground in the {@link #Gallery1} array. */
        public static final int Gallery1_android_galleryItemBackground=0;
    };
}
