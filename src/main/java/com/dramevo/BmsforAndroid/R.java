package com.dramevo.BmsforAndroid;

public final class R {

	/**
	 * 自定义属性资源id
	 */
	public static final class attr {
		public attr() {
		}
	}
	
	/**
	 * 布局资源id
	 */
	public static final class layout {
	  
		public layout() {
		}
		
	  	//主布局
		public static final int activity_main = 2130903040;
		public static final int activity_tab0 = 2130903041;
		public static final int activity_tab1 = 2130903042;
		public static final int activity_tab2 = 2130903043;
		public static final int activity_view = 2130903044;
		//device element
		public static final int device_element = 2130903045;
		public static final int device_list = 2130903046;
		public static final int device_name = 2130903047;
		public static final int dis_values = 2130903048;
		public static final int title_bar = 2130903049;
	}
	
	/**
	 * 图片资源id
	 */
	public static final class drawable {
	  
		public drawable() {
		}
		
		//背景new
		  public static final int background_new = 2130837504;
		  //大电池
		  public static final int big_battery = 2130837505;
		  public static final int bluetooth = 2130837506;
		  public static final int bt = 2130837507;
		  public static final int button = 2130837508;
		  public static final int check_bat1 = 2130837509;
		  public static final int check_bat2 = 2130837510;
		  public static final int check_bat3 = 2130837511;
		  public static final int check_bat4 = 2130837512;
		  public static final int check_eng1 = 2130837513;
		  public static final int check_eng2 = 2130837514;
		  public static final int check_eng3 = 2130837515;
		  public static final int check_eng31 = 2130837516;
		  public static final int check_eng4 = 2130837517;
		  public static final int check_eng41 = 2130837518;
		  public static final int check_page = 2130837519;
		  public static final int chose1 = 2130837520;
		  public static final int chose2 = 2130837521;
		  public static final int chose3 = 2130837522;
		  public static final int chose4 = 2130837523;
		  public static final int circle_bike = 2130837524;
		  public static final int cslogo = 2130837525;
		  public static final int error = 2130837526;
		  public static final int fb_rotation = 2130837527;
		  public static final int fb_wave = 2130837528;
		  public static final int heart_jump = 2130837529;
		  public static final int ic_launcher = 2130837530;
		  public static final int ico = 2130837531;
		  public static final int lgreen = 2130837532;
		  public static final int logo = 2130837533;
		  public static final int logo_first = 2130837534;
		  public static final int logo_ynt = 2130837535;
		  public static final int lred = 2130837536;
		  public static final int mos_off = 2130837537;
		  public static final int mos_on = 2130837538;
		  public static final int new_circle = 2130837539;
		  public static final int nicole_logo = 2130837540;
		  public static final int p00 = 2130837541;
		  public static final int p10 = 2130837542;
		  public static final int p20 = 2130837543;
		  public static final int p30 = 2130837544;
		  public static final int p40 = 2130837545;
		  public static final int p50 = 2130837546;
		  public static final int p60 = 2130837547;
		  public static final int p70 = 2130837548;
		  public static final int p80 = 2130837549;
		  public static final int p90 = 2130837550;
		  public static final int p99 = 2130837551;
		  public static final int right = 2130837552;
		  public static final int tab_bg = 2130837553;
		  public static final int yu_logo = 2130837554;
		  public static final int semi_black = 2130837556;
		  public static final int yunengtong = 2130837555;
	}
	
		/**
	 * 组件id资源
	 */
	public static final class id {
	  
		public id() {
		}
		
		//infos
		public static final int SystemId = 2131361918;
		public static final int ManufactureId  = 2131361919;	
		public static final int OrgId      	= 2131361920;	
		public static final int SerialNumber = 2131361922;
		public static final int FirmwareRevision= 2131361923;		
		public static final int HardwareRevision	= 2131361924;
		public static final int SoftwareRevision = 2131361925;
		public static final int ManufactureName	= 2131361926;
		public static final int RegCertDataList	= 2131361927;
		public static final int BatteryLevel = 2131361928;
		
		
		
		//viewpager插入id
		public static final int ID_MAIN_VIEWPAGER 	= 2131361792;
		public static final int linearLayout1		= 2131361793;
		public static final int linearLayout4		= 2131361794;
	  
		public static final int TextView_warn		= 2131361798;
		public static final int TextView_VoltAll	= 2131361806;
		public static final int TextView_chgcurr	= 2131361807;
		public static final int TextView_dchgcurr	= 2131361808;
		public static final int TextView_temp1		= 2131361809;
		public static final int TextView_temp2		= 2131361810;
		public static final int TextView_chgnum		= 2131361811;
		public static final int TextView_dchgnum	= 2131361812;
		public static final int TextView_cell01		= 2131361814;
		public static final int TextView_cell02		= 2131361815;
		public static final int TextView_cell03		= 2131361816;
		public static final int TextView_cell04		= 2131361817;
		public static final int TextView_cell05		= 2131361818;
		public static final int TextView_cell06		= 2131361819;
		public static final int TextView_cell07		= 2131361820;
		public static final int TextView_cell08		= 2131361821;
		public static final int TextView_cell09		= 2131361822;
		public static final int TextView_cell10		= 2131361823;
		public static final int TextView_cell11		= 2131361824;
		public static final int TextView_cell12		= 2131361825;
		public static final int TextView_cell13		= 2131361826;
		public static final int TextView_cell14		= 2131361827;
		public static final int TextView_cell15		= 2131361828;
		public static final int TextView_cell16		= 2131361829;
		public static final int TextView_cell17		= 2131361830;
		public static final int TextView_cell18		= 2131361831;
		public static final int TextView_cell19		= 2131361832;
		public static final int TextView_cell20		= 2131361833;
		public static final int TextView_cell21		= 2131361834;
		public static final int TextView_cell22		= 2131361835;
		public static final int TextView_cell23		= 2131361836;
		public static final int TextView_cell24		= 2131361837;
		public static final int TextView_cell25		= 2131361838;
		public static final int TextView_cell26		= 2131361839;
		public static final int TextView_cell27		= 2131361840;
		public static final int TextView_cell28		= 2131361841;
		public static final int TextView_cell29		= 2131361842;
		public static final int TextView_cell30		= 2131361843;
		public static final int TextView_cell31		= 2131361845;
		public static final int TextView_cell32		= 2131361844;
		public static final int TextView_SN			= 2131361813;
		public static final int TextView_cellnum	= 2131361871;
		public static final int TextView_addr		= 2131361870;
		public static final int TextView_blance_mode= 2131361867;
		public static final int TextView_blance_start_volt = 2131361868;
		public static final int TextView_blance_start_diff = 2131361869;
		public static final int TextView_chg_volt_pro = 2131361849;
		public static final int TextView_chg_curr_pro =	2131361847;
		public static final int TextView_chg_curr_delay = 2131361848;
		public static final int TextView_chg_volt_delay = 2131361850;
		public static final int TextView_chg_volt_rel = 2131361851;
		public static final int TextView_chg_temp_lpro = 2131361854;
		public static final int TextView_chg_temp_lrel = 2131361855;
		public static final int TextView_chg_temp_hpro = 2131361852;
		public static final int TextView_chg_temp_hrel = 2131361853;
		public static final int TextView_dchg_volt_pro = 2131361860;
		public static final int TextView_dchg_curr_pro1 = 2131361856;
		public static final int TextView_dchg_curr_delay1 = 2131361857;
		public static final int TextView_dchg_volt_delay = 2131361861;
		public static final int TextView_dchg_volt_rel = 2131361862;
		public static final int TextView_dchg_curr_pro2 = 2131361858;
		public static final int TextView_dchg_curr_delay2 = 2131361859;
		public static final int TextView_dchg_temp_lpro = 2131361865;
		public static final int TextView_dchg_temp_hpro = 2131361863;
		public static final int TextView_dchg_temp_lrel = 2131361866;
		public static final int TextView_dchg_temp_hrel = 2131361864;
		public static final int TextView_energy_design =2131361872;
		public static final int TextView_cur_short =2131361874;
		public static final int TextView_Rsense =2131361873;
		
		
		public static final int healthy_num = 2131361877;
		public static final int relativeLayout2 = 2131361878;
		public static final int tv_BatteryNumber = 2131361881;
		public static final int tv_VoltageNumber = 2131361880;
		
		public static final int imageView1 = 2131361901;
		public static final int TextView_Power_view = 2131361900;
		public static final int TextView_State_view = 2131361902;
		public static final int bt_battery = 2131361903;
		
		public static final int TextView_Voltage_view = 2131361906;
		public static final int TextView_Current_view = 2131361905;
		public static final int TextView_Time_view = 2131361904;
		
		public static final int relativeLayout1 = 2131361882;
		
		public static final int relativeLayout4 = 2131361888;
	
		public static final int circle_image = 2131361884;
		public static final int healthy_state = 2131361885;
		
		public static final int tv_ping = 2131361886;
		
		public static final int tableRow1 = 2131361846;

		public static final int ModelNumber = 2131361921;

		public static final int image_circle = 2131361899;
		public static final int linearLayout3 = 2131361887;
		public static final int linearLayout2 = 2131361889;
		public static final int check_page = 2131361883;
		
		public static final int imageView_chose1 = 2131361890;
		public static final int linearLayout11 = 2131361894;
		
		public static final int imageView_chose2 = 2131361891;

		public static final int imageView_chose3 = 2131361892;

		public static final int imageView_chose4 = 2131361893;
		public static final int imageView_warn = 2131361797;
		public static final int imageView_energy = 2131361795;
		public static final int imageView_mos_chg = 2131361799;
		public static final int imageView_mos_dchg = 2131361802;

		public static final int error1 = 2131361895;

		public static final int error2 = 2131361896;

		public static final int error3 = 2131361897;

		public static final int error4 = 2131361898;
		
		  public static final int title_devices = 2131361913;
		  public static final int new_devices = 2131361915;
		  public static final int btn_cancel = 2131361917;
		   public static final int empty = 2131361916;
	    
	    //setting
		  public static final int macNumber = 2131361907;
		  public static final int paired = 2131361909;
		  public static final int rssi = 2131361910;
		  public static final int name = 2131361911;
		  public static final int address = 2131361912;
		  public static final int about = 2131361914;
		  public static final int textView1 = 2131361801;
		public static final int textView2 = 2131361804;
		public static final int textView11 = 2131361800;
		public static final int textView21 = 2131361803;
		public static final int textView3 = 2131361908;
		public static final int scrollView1 = 2131361805;
		public static final int check_button = 2131361876;
		public static final int tv_data = 2131361875;
		public static final int tv_percent = 2131361796;
		public static final int tv_scaning = 2131361879;
	}
	

	
	/**
	 * 颜色资源
	 */
	public static final class color {
	  
		public color() {
		}
		
		public static final int devide_line = 2131099648;
		public static final int blue = 2131099649;
		public static final int whites = 2131099650;
		public static final int grays = 2131099651;
		public static final int gray_font = 2131099652;
		public static final int common_title = 2131099653; //标题颜色 
		public static final int black = 2131099654;
		public static final int pull_refresh_textview = 2131099655;
		public static final int gold = 2131099656;
		public static final int transparent = 2131099657;
		public static final int refresh_head_bg = 2131099658;
		public static final int red = 2131099659;
		public static final int backColor = 2131099660;
		public static final int detail_bgColor = 2131099661;
		public static final int defaultTextColor = 2131099662;
		public static final int viewfinder_frame = 2131099663;
		public static final int viewfinder_mask = 2131099664;
		public static final int possible_result_points = 2131099665;
		public static final int result_view = 2131099666;
		public static final int gray = 2131099667;
		public static final int yellow = 2131099668;
		public static final int orange = 2131099669;
		public static final int deepcolor = 2131099670;
		//阴影颜色
		public static final int shadowcolor = 2131099671;
		public static final int naming = 2131099672;
		public static final int background = 2131099673;
		public static final int orange_yellow =2131099674; 
		public static final int remote_connect_text = 2131099675;
		public static final int remote_disconnect_text = 2131099676;
	}
	
	/**
	 * 尺寸数值的资源
	 */
	public static final class dimen {
		
		public dimen() {
		}

		
		public static final int dp_m_60 = 2131165185; //-60
		public static final int dp_m_30 = 2131165186;
		public static final int dp_m_20 = 2131165187;
		public static final int dp_m_12 = 2131165188; //-12
		public static final int dp_m_10 = 2131165189;
		public static final int dp_m_8 = 2131165190; //-8
		public static final int dp_m_5 = 2131165191; //-5
		public static final int dp_m_2 = 2131165192; //-2
		public static final int dp_m_1 = 2131165193; //-1
		public static final int dp_0 = 2131165194; //0
		public static final int dp_0_1 = 2131165195; //0.1
		public static final int dp_0_5 = 2131165196; //0.5
		public static final int dp_1 = 2131165197; //1
		public static final int dp_1_5 = 2131165198; //1.5
		public static final int dp_2 = 2131165199; //2
		public static final int dp_2_5 = 2131165200; //2.5
		public static final int dp_3 = 2131165201; //3
		public static final int dp_3_5 = 2131165202; //3.5
		public static final int dp_4 = 2131165203; //4
		public static final int dp_4_5 = 2131165204; //4.5
		public static final int dp_5 = 2131165205; //5
		public static final int dp_6 = 2131165206; //6
		public static final int dp_7 = 2131165207; //7
		public static final int dp_8 = 2131165208; //8
		public static final int dp_9 = 2131165209; //9
		public static final int dp_10 = 2131165210; //10
		public static final int dp_11 = 2131165211; //11
		public static final int dp_12 = 2131165212;	//12	
		public static final int dp_13 = 2131165213;	//13		
		public static final int dp_14 = 2131165214;	//14		
		public static final int dp_15 = 2131165215; //15
		public static final int dp_16 = 2131165216; //16
		public static final int dp_17 = 2131165217; //17
		public static final int dp_18 = 2131165218; //18
		public static final int dp_19 = 2131165219; //19
		public static final int dp_20 = 2131165220; //20
		public static final int dp_21 = 2131165221; //21
		public static final int dp_22 = 2131165222;	//22	
		public static final int dp_23 = 2131165223;	//23		
		public static final int dp_24 = 2131165224;	//24
		public static final int dp_25 = 2131165225; //25
		public static final int dp_26 = 2131165226; //26
		public static final int dp_27 = 2131165227; //27
		public static final int dp_28 = 2131165228; //28
		public static final int dp_29 = 2131165229; //29
		public static final int dp_30 = 2131165230;	//30	
		public static final int dp_31 = 2131165231;	//31		
		public static final int dp_32 = 2131165232;	//32
		public static final int dp_33 = 2131165233; //33
		public static final int dp_34 = 2131165234; //34
		public static final int dp_35 = 2131165235; //35
		public static final int dp_36 = 2131165236; //36
		public static final int dp_37 = 2131165237; //37
		public static final int dp_38 = 2131165238;	//38	
		public static final int dp_39 = 2131165239;	//39		
		public static final int dp_40 = 2131165240;	//40
		public static final int dp_41 = 2131165241; //41
		public static final int dp_42 = 2131165242; //42
		public static final int dp_43 = 2131165243; //43
		public static final int dp_44 = 2131165244; //44
		public static final int dp_45 = 2131165245; //45
		public static final int dp_46 = 2131165246;	//46	
		public static final int dp_47 = 2131165247;	//47		
		public static final int dp_48 = 2131165248;	//48
		public static final int dp_49 = 2131165249; //49
		public static final int dp_50 = 2131165250; //50
		public static final int dp_51 = 2131165251; //51
		public static final int dp_52 = 2131165252; //52
		public static final int dp_53 = 2131165253; //53
		public static final int dp_54 = 2131165254;	//54	
		public static final int dp_55 = 2131165255;	//55		
		public static final int dp_56 = 2131165256;	//56
		public static final int dp_57 = 2131165257; //57
		public static final int dp_58 = 2131165258; //58
		public static final int dp_59 = 2131165259; //59
		public static final int dp_60 = 2131165260; //60
		public static final int dp_61 = 2131165261; //61
		public static final int dp_62 = 2131165262;	//62	
		public static final int dp_63 = 2131165263;	//63		
		public static final int dp_64 = 2131165264;	//64
		public static final int dp_65 = 2131165265; //65
		public static final int dp_66 = 2131165266; //66
		public static final int dp_67 = 2131165267; //67
		public static final int dp_68 = 2131165268; //68
		public static final int dp_69 = 2131165269; //69
		public static final int dp_70 = 2131165270;	//70	
		public static final int dp_71 = 2131165271;	//71		
		public static final int dp_72 = 2131165272;	//72
		public static final int dp_73 = 2131165273; //73
		public static final int dp_74 = 2131165274; //74
		public static final int dp_75 = 2131165275; //75
		public static final int dp_76 = 2131165276; //76
		public static final int dp_77 = 2131165277; //77
		public static final int dp_78 = 2131165278;	//78	
		public static final int dp_79 = 2131165279;	//79		
		public static final int dp_80 = 2131165280;	//80
		public static final int dp_81 = 2131165281; //81
		public static final int dp_82 = 2131165282; //82
		public static final int dp_83 = 2131165283; //83
		public static final int dp_84 = 2131165284; //84
		public static final int dp_85 = 2131165285;	//85	
		public static final int dp_86 = 2131165286;	//86		
		public static final int dp_87 = 2131165287;	//87
		public static final int dp_88 = 2131165288; //88
		public static final int dp_89 = 2131165289; //89
		public static final int dp_90 = 2131165290; //90
		public static final int dp_91 = 2131165291; //91
		public static final int dp_92 = 2131165292; //92
		public static final int dp_93 = 2131165293;	//93	
		public static final int dp_94 = 2131165294;	//94		
		public static final int dp_95 = 2131165295;	//95
		public static final int dp_96 = 2131165296; //96
		public static final int dp_97 = 2131165297; //97
		public static final int dp_98 = 2131165298; //98
		public static final int dp_99 = 2131165299; //99
		public static final int dp_100 = 2131165300;//100
		public static final int dp_101 = 2131165301;//101
		public static final int dp_102 = 2131165302;//102
		public static final int dp_103 = 2131165303;//103
		public static final int dp_104 = 2131165304;//104
		public static final int dp_105 = 2131165305;//105
		public static final int dp_106 = 2131165306;//106
		public static final int dp_107 = 2131165307;//107
		public static final int dp_108 = 2131165308;//108
		public static final int dp_109 = 2131165309;//109
		public static final int dp_110 = 2131165310;//110
		public static final int dp_111 = 2131165311;//111
		public static final int dp_112 = 2131165312;//112
		public static final int dp_113 = 2131165313;//113
		public static final int dp_114 = 2131165314;//114
		public static final int dp_115 = 2131165315;//115
		public static final int dp_116 = 2131165316;//116
		public static final int dp_117 = 2131165317;//117
		public static final int dp_118 = 2131165318;//118
		public static final int dp_119 = 2131165319;//119
		public static final int dp_120 = 2131165320;//120
		public static final int dp_121 = 2131165321;//121
		public static final int dp_122 = 2131165322;//122
		public static final int dp_123 = 2131165323;//123
		public static final int dp_124 = 2131165324;//124
		public static final int dp_125 = 2131165325;//125
		public static final int dp_126 = 2131165326;//126
		public static final int dp_127 = 2131165327;//127
		public static final int dp_128 = 2131165328;//128
		public static final int dp_129 = 2131165329;//129
		public static final int dp_130 = 2131165330;//130
		public static final int dp_131 = 2131165331;//131
		public static final int dp_132 = 2131165332;//132
		public static final int dp_133 = 2131165333;//133
		public static final int dp_134 = 2131165334;//134
		public static final int dp_135 = 2131165335;//135
		public static final int dp_136 = 2131165336;//136
		public static final int dp_137 = 2131165337;//137
		public static final int dp_138 = 2131165338;//138
		public static final int dp_139 = 2131165339;//139
		public static final int dp_140 = 2131165340;//140
		public static final int dp_141 = 2131165341;//141
		public static final int dp_142 = 2131165342;//142
		public static final int dp_143 = 2131165343;//143
		public static final int dp_144 = 2131165344;//144
		public static final int dp_145 = 2131165345;//145
		public static final int dp_146 = 2131165346;//146
		public static final int dp_147 = 2131165347;//147
		public static final int dp_148 = 2131165348;//148
		public static final int dp_149 = 2131165349;//149
		public static final int dp_150 = 2131165350;//150
		public static final int dp_151 = 2131165351;//151
		public static final int dp_152 = 2131165352;//152
		public static final int dp_153 = 2131165353;//153
		public static final int dp_154 = 2131165354;//154
		public static final int dp_155 = 2131165355;//155
		public static final int dp_156 = 2131165356;//156
		public static final int dp_157 = 2131165357;//157
		public static final int dp_158 = 2131165358;//158
		public static final int dp_159 = 2131165359;//159
		public static final int dp_160 = 2131165360;
		public static final int dp_161 = 2131165361;
		public static final int dp_162 = 2131165362;
		public static final int dp_163 = 2131165363;
		public static final int dp_164 = 2131165364;
		public static final int dp_165 = 2131165365;
		public static final int dp_166 = 2131165366;
		public static final int dp_167 = 2131165367;
		public static final int dp_168 = 2131165368;
		public static final int dp_169 = 2131165369;
		public static final int dp_170 = 2131165370;
		public static final int dp_171 = 2131165371;
		public static final int dp_172 = 2131165372;
		public static final int dp_173 = 2131165373;
		public static final int dp_174 = 2131165374;
		public static final int dp_175 = 2131165375;
		public static final int dp_176 = 2131165376;
		public static final int dp_177 = 2131165377;
		public static final int dp_178 = 2131165378;
		public static final int dp_179 = 2131165379;
		public static final int dp_180 = 2131165380;
		public static final int dp_181 = 2131165381;
		public static final int dp_182 = 2131165382;
		public static final int dp_183 = 2131165383;
		public static final int dp_184 = 2131165384;
		public static final int dp_185 = 2131165385;
		public static final int dp_186 = 2131165386;
		public static final int dp_187 = 2131165387;
		public static final int dp_188 = 2131165388;
		public static final int dp_189 = 2131165389;
		public static final int dp_190 = 2131165390;
		public static final int dp_191 = 2131165391;
		public static final int dp_192 = 2131165392;
		public static final int dp_193 = 2131165393;
		public static final int dp_194 = 2131165394;
		public static final int dp_195 = 2131165395;
		public static final int dp_196 = 2131165396;
		public static final int dp_197 = 2131165397;
		public static final int dp_198 = 2131165398;
		public static final int dp_199 = 2131165399;
		public static final int dp_200 = 2131165400;
		public static final int dp_201 = 2131165401;
		public static final int dp_202 = 2131165402;
		public static final int dp_203 = 2131165403;
		public static final int dp_204 = 2131165404;
		public static final int dp_205 = 2131165405;
		public static final int dp_206 = 2131165406;
		public static final int dp_207 = 2131165407;
		public static final int dp_208 = 2131165408;
		public static final int dp_209 = 2131165409;
		public static final int dp_210 = 2131165410;
		public static final int dp_211 = 2131165411;
		public static final int dp_212 = 2131165412;
		public static final int dp_213 = 2131165413;
		public static final int dp_214 = 2131165414;
		public static final int dp_215 = 2131165415;
		public static final int dp_216 = 2131165416;
		public static final int dp_217 = 2131165417;
		public static final int dp_218 = 2131165418;
		public static final int dp_219 = 2131165419;
		public static final int dp_220 = 2131165420;
		public static final int dp_221 = 2131165421;
		public static final int dp_222 = 2131165422;
		public static final int dp_223 = 2131165423;
		public static final int dp_224 = 2131165424;
		public static final int dp_225 = 2131165425;
		public static final int dp_226 = 2131165426;
		public static final int dp_227 = 2131165427;
		public static final int dp_228 = 2131165428;
		public static final int dp_229 = 2131165429;
		public static final int dp_230 = 2131165430;
		public static final int dp_231 = 2131165431;
		public static final int dp_232 = 2131165432;
		public static final int dp_233 = 2131165433;
		public static final int dp_234 = 2131165434;
		public static final int dp_235 = 2131165435;
		public static final int dp_236 = 2131165436;
		public static final int dp_237 = 2131165437;
		public static final int dp_238 = 2131165438;
		public static final int dp_239 = 2131165439;
		public static final int dp_240 = 2131165440;
		public static final int dp_241 = 2131165441;
		public static final int dp_242 = 2131165442;
		public static final int dp_243 = 2131165443;
		public static final int dp_244 = 2131165444;
		public static final int dp_245 = 2131165445;
		public static final int dp_246 = 2131165446;
		public static final int dp_247 = 2131165447;
		public static final int dp_248 = 2131165448;
		public static final int dp_249 = 2131165449;
		public static final int dp_250 = 2131165450;
		public static final int dp_251 = 2131165451;
		public static final int dp_252 = 2131165452;
		public static final int dp_253 = 2131165453;
		public static final int dp_254 = 2131165454;
		public static final int dp_255 = 2131165455;
		public static final int dp_256 = 2131165456;
		public static final int dp_257 = 2131165457;
		public static final int dp_258 = 2131165458;
		public static final int dp_259 = 2131165459;
		public static final int dp_260 = 2131165460;
		public static final int dp_261 = 2131165461;
		public static final int dp_262 = 2131165462;
		public static final int dp_263 = 2131165463;
		public static final int dp_264 = 2131165464;
		public static final int dp_265 = 2131165465;
		public static final int dp_266 = 2131165466;
		public static final int dp_267 = 2131165467;
		public static final int dp_268 = 2131165468;
		public static final int dp_269 = 2131165469;
		public static final int dp_270 = 2131165470;
		public static final int dp_271 = 2131165471;
		public static final int dp_272 = 2131165472;
		public static final int dp_273 = 2131165473;
		public static final int dp_274 = 2131165474;
		public static final int dp_275 = 2131165475;
		public static final int dp_276 = 2131165476;
		public static final int dp_277 = 2131165477;
		public static final int dp_278 = 2131165478;
		public static final int dp_279 = 2131165479;
		public static final int dp_280 = 2131165480;
		public static final int dp_281 = 2131165481;
		public static final int dp_282 = 2131165482;
		public static final int dp_283 = 2131165483;
		public static final int dp_284 = 2131165484;
		public static final int dp_285 = 2131165485;
		public static final int dp_286 = 2131165486;
		public static final int dp_287 = 2131165487;
		public static final int dp_288 = 2131165488;
		public static final int dp_289 = 2131165489;
		public static final int dp_290 = 2131165490;
		public static final int dp_291 = 2131165491;
		public static final int dp_292 = 2131165492;
		public static final int dp_293 = 2131165493;
		public static final int dp_294 = 2131165494;
		public static final int dp_295 = 2131165495;
		public static final int dp_296 = 2131165496;
		public static final int dp_297 = 2131165497;
		public static final int dp_298 = 2131165498;
		public static final int dp_299 = 2131165499;
		public static final int dp_300 = 2131165500;
		public static final int dp_301 = 2131165501;
		public static final int dp_302 = 2131165502;
		public static final int dp_303 = 2131165503;
		public static final int dp_304 = 2131165504;
		public static final int dp_305 = 2131165505;
		public static final int dp_306 = 2131165506;
		public static final int dp_307 = 2131165507;
		public static final int dp_308 = 2131165508;
		public static final int dp_309 = 2131165509;
		public static final int dp_310 = 2131165510;
		public static final int dp_311 = 2131165511;
		public static final int dp_312 = 2131165512;
		public static final int dp_313 = 2131165513;
		public static final int dp_314 = 2131165514;
		public static final int dp_315 = 2131165515;
		public static final int dp_316 = 2131165516;
		public static final int dp_317 = 2131165517;
		public static final int dp_318 = 2131165518;
		public static final int dp_319 = 2131165519;
		public static final int dp_320 = 2131165520;
		public static final int dp_321 = 2131165521;
		public static final int dp_322 = 2131165522;
		public static final int dp_323 = 2131165523;
		public static final int dp_324 = 2131165524;
		public static final int dp_325 = 2131165525;
		public static final int dp_326 = 2131165526;
		public static final int dp_327 = 2131165527;
		public static final int dp_328 = 2131165528;
		public static final int dp_329 = 2131165529;
		public static final int dp_330 = 2131165530;
		public static final int dp_331 = 2131165531;
		public static final int dp_332 = 2131165532;
		public static final int dp_333 = 2131165533;
		public static final int dp_334 = 2131165534;
		public static final int dp_335 = 2131165535;
		public static final int dp_336 = 2131165536;
		public static final int dp_337 = 2131165537;
		public static final int dp_338 = 2131165538;
		public static final int dp_339 = 2131165539;
		public static final int dp_340 = 2131165540;
		public static final int dp_341 = 2131165541;
		public static final int dp_342 = 2131165542;
		public static final int dp_343 = 2131165543;
		public static final int dp_344 = 2131165544;
		public static final int dp_345 = 2131165545;
		public static final int dp_346 = 2131165546;
		public static final int dp_347 = 2131165547;
		public static final int dp_348 = 2131165548;
		public static final int dp_349 = 2131165549;
		public static final int dp_350 = 2131165550;
		public static final int dp_351 = 2131165551;
		public static final int dp_352 = 2131165552;
		public static final int dp_353 = 2131165553;
		public static final int dp_354 = 2131165554;
		public static final int dp_355 = 2131165555;
		public static final int dp_356 = 2131165556;
		public static final int dp_357 = 2131165557;
		public static final int dp_358 = 2131165558;
		public static final int dp_359 = 2131165559;
		public static final int dp_360 = 2131165560;
		public static final int dp_365 = 2131165561; //365
		public static final int dp_370 = 2131165562; //370
		public static final int dp_400 = 2131165563;
		public static final int dp_410 = 2131165564;
		public static final int dp_422 = 2131165565;
		public static final int dp_472 = 2131165566;
		public static final int dp_500 = 2131165567;
		public static final int dp_600 = 2131165568;
		public static final int dp_640 = 2131165569;
		public static final int dp_720 = 2131165570;
		public static final int sp_6 = 2131165571;//6
		public static final int sp_7 = 2131165572;//7
		public static final int sp_8 = 2131165573;//8
		public static final int sp_9 = 2131165574;//9
		public static final int sp_10 = 2131165575;//10
		public static final int sp_11 = 2131165576;//11
		public static final int sp_12 = 2131165577;//12	
		public static final int sp_13 = 2131165578;//13
		public static final int sp_14 = 2131165579;//14		
		public static final int sp_15 = 2131165580;//15	
		public static final int sp_16 = 2131165581;//	16	
		public static final int sp_17 = 2131165582;//	17
		public static final int sp_18 = 2131165583;//	18
		public static final int sp_19 = 2131165584;//	19
		public static final int sp_20 = 2131165585;//	20
		public static final int sp_21 = 2131165586;//	21
		public static final int sp_22 = 2131165587;//	22
		public static final int sp_23 = 2131165588;//	23
		public static final int sp_24 = 2131165589;//	24
		public static final int sp_25 = 2131165590;//	25
		public static final int sp_28 = 2131165591;//	28
		public static final int sp_30 = 2131165592;//	30
		public static final int sp_32 = 2131165593;//	32
		public static final int sp_34 = 2131165594;//	34
		public static final int sp_36 = 2131165595;//	36
		public static final int sp_38 = 2131165596;//	38
		public static final int sp_40= 2131165597;//	40
		public static final int sp_42= 2131165598;//	42
		public static final int sp_48 = 2131165599;//	48
		
		public static final int common_margin = 2131165184;
		
		
	}
	
	/**
	 * 菜单资源
	 */
	public static final class menu {
		
		public menu() {
		}
		
		public static final int activity_menu = 2131296256;
		public static final int option_menu = 2131296257;
	}
	
	/**
	 * 风格资源
	 */
	public static final class style {
		
		 public style()
		  {
		  }
		  public static final int AppBaseTheme = 2131230720;
		  public static final int AppTheme = 2131230721;
	}

	
	
	/**
	 * 字符串资源
	 */
	public static final class string {
	  
		public string() {
		   
		}
		
		//公司网址
		 public static final int company_url = 2131034112;
		  //公司Logo
		 public static final int company_logo = 2131034113;
		//公司name
		 public static final int company_name = 2131034114;
		//公司网站官网
		 public static final int company_website = 2131034115;
		//公司电话
		 public static final int company_tel = 2131034116;
		//公司传真
		 public static final int company_fax = 2131034117;
		 //公司地址
		 public static final int company_addr = 2131034118;
		  
		 // btps
		  public static final int SystemId = 2131034226;
		  public static final int RadioButton1 = 2131034223;
		  public static final int RadioButton2 = 2131034224;
		  public static final int RadioButton3 = 2131034225;
		  public static final int ModelNumber = 2131034227;
		  public static final int SerialNumber = 2131034228;
		  public static final int FirmwareRevision = 2131034229;
		  public static final int HardwareRevision = 2131034230;
		  public static final int SoftwareRevision = 2131034231;
		  public static final int ManufactureName = 2131034232;
		  public static final int RegCertDataList = 2131034233;
		  public static final int ManufactureId  = 2131034234;
		  public static final int BatteryLevel = 2131034235;
		  public static final int OrgId      = 2131034236;
		  public static final int Txpower   = 2131034237;
		  public static final int Noupdate   = 2131034238;
		  public static final int ReadTxPower      = 2131034239;
		  public static final int high_alert        = 2131034240;
		  public static final int low_alert         = 2131034241;
		  public static final int writeTxnoti         = 2131034242;
		  public static final int readRssi         = 2131034243;
		  public static final int Readdummy         = 2131034244;
		  
		  //fun bms
		  public static final int STR_CfetOff = 2131034176;
		  
		public static final int STR_DfetOff = 2131034175;
		public static final int STR_Running = 2131034174;
		public static final int STR_Charging = 2131034172;
		public static final int STR_DisCharging = 2131034173;
		public static final int STR_DisChgUnderTemperature = 2131034171;
		public static final int STR_DisChgOverTemperature= 2131034170;
		public static final int STR_ChgUnderTemperature = 2131034169;
		public static final int STR_ChgOverTemperature = 2131034168;
		public static final int STR_DisChgOverCurrent2 = 2131034167;
		public static final int STR_DisChgOverCurrent1 = 2131034166;
		public static final int STR_ShortCurrent = 2131034165;
		public static final int STR_ChgOverCurrent= 2131034164;
		public static final int STR_UnderVolt = 2131034163;
		public static final int STR_OverVolt = 2131034162;
		public static final int STR_BatteryVoltage = 2131034161;

		public static final int STR_Vcell = 2131034160;
		public static final int STR_Vcell0 = 2131034159;
		public static final int STR_DisChargeNum = 2131034158;
		public static final int STR_ChargeNum = 2131034157;
		public static final int STR_Temperature_PCB = 2131034156;
		public static final int STR_Temperature_Cell = 2131034155;
		public static final int STR_DisChargeCurrent = 2131034154;
		public static final int STR_ChargeCurrent = 2131034153;
		public static final int STR_CAPACITY = 2131034152;
		public static final int STR_CURRENTADDR = 2131034151;
		public static final int STR_DChgUnderTempRel = 2131034150;
		public static final int STR_DChgUnderTempPro = 2131034149;
		public static final int STR_DChgOverTempRel = 2131034148;
		public static final int STR_DChgOverTempPro = 2131034147;
		public static final int STR_UnderVoltRel = 2131034146;
		public static final int STR_UnderVoltDelay = 2131034145;
		
		
		public static final int STR_UnderVoltPro = 2131034144;
		public static final int STR_DisChargeCurrDelay2 = 2131034143;
		public static final int STR_DisChargeCurrPro2 = 2131034142;
		public static final int STR_DisChargeCurrDelay1 = 2131034141;
		public static final int STR_DisChargeCurrPro1 = 2131034140;
		public static final int STR_ChgUnderTempRel = 2131034139;
		public static final int STR_ChgUnderTempPro = 2131034138;
		public static final int STR_ChgOverTempRel = 2131034137;
		public static final int STR_ChgOverTempPro = 2131034136;
		public static final int STR_OverVoltRel = 2131034135;
		public static final int STR_OverVoltDelay = 2131034134;
		public static final int STR_OverVoltPro = 2131034133;
		public static final int STR_ChargeCurrDelay = 2131034132;
		public static final int STR_ChargeCurrPro = 2131034131;
		public static final int STR_Blance_StarDiff = 2131034130;
		public static final int STR_Blance_StarVolt = 2131034129;
		public static final int STR_Blance_Allways = 2131034128;
		public static final int STR_Blance_Charging_Normal = 2131034127;
		public static final int STR_Blance_Charging = 2131034126;
		public static final int STR_Blance_Forbidden = 2131034125;
		public static final int STR_BlanceMode = 2131034124;
		public static final int STR_ShortVolt = 2131034123;
		 
		public static final int STR_Rsense = 2131034122;
 
		public static final int STR_DesignCap = 2131034121;
		 
		public static final int STR_TargetADDR = 2131034120;
		public static final int STR_CELLNUM = 2131034119;
		public static final int ble_not_supported = 2131034251;
		
		public static final int tab_number = 2131034181;
		public static final int select_device = 2131034188;
		public static final int none_paired = 2131034189;
		public static final int none_found = 2131034190;
		public static final int title_paired_devices = 2131034191;
		public static final int title_other_devices = 2131034192;
		public static final int scan = 2131034252;
		public static final int scanning = 2131034187;
		public static final int connect = 2131034185;
		public static final int disconnect = 2131034220;
		public static final int pair = 2131034222;
		public static final int removeBond = 2131034245;
		public static final int app_name = 2131034196;
		public static final int app_exit = 2131034184;
		public static final int menu_0 = 2131034197;
		public static final int menu_1 = 2131034198;
		public static final int menu_2 = 2131034199;
		public static final int menu_3 = 2131034200;
		public static final int menu_4 = 2131034201;
		public static final int insecure_connect = 2131034183;
		public static final int secure_connect = 2131034182;
		public static final int about = 2131034180;
		public static final int discoverable = 2131034186;
		
		public static final int tab_0 = 2131034177;
		public static final int tab_1 = 2131034178;
		public static final int tab_2 = 2131034179;
		
	    public static final int paired = 2131034246; //配对成功
	    public static final int popup_title = 2131034247;
	    public static final int popup_message = 2131034248;
	    public static final int popup_yes = 2131034249;
	    public static final int popup_no = 2131034250;
	    public static final int cancel = 2131034253;
		
		public static final int button_scan = 2131034193;
		public static final int button_return = 2131034195;
		public static final int button_full_screen = 2131034194;
		public static final int text_chg = 2131034202; //充电
		public static final int text_dchg = 2131034203; //放电
		public static final int text_curr_pro = 2131034204; //过流
		public static final int text_delay = 2131034206; //延迟
		public static final int text_volt_pro = 2131034205; //电压
		public static final int text_temp_hpro = 2131034207; //温度
		public static final int text_temp_hrel = 2131034208;
		public static final int text_temp_lpro = 2131034209; //温度
		public static final int text_temp_lrel = 2131034210;
		
		
		public static final int device = 2131034211;
		public static final int no_device = 2131034212;
		public static final int status = 2131034213;
		public static final int llsWrite = 2131034214;
		public static final int iasWrite = 2131034215;
		public static final int no_ble_devices = 2131034216;
		public static final int connected = 2131034217; //连接
		public static final int disconnected = 2131034218;
		public static final int ready = 2131034219;
		public static final int unpair = 2131034221;
	}
	
	/**
	 * xml资源
	 */
	public static final class xml {
		
		public xml() {
		}
		
		public static final int accessory_filter = 2130968576;
	}
	
}
