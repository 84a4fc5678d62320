-- The preset schemes (USER_ID -1) that PresetDaoManager reads from the asset preset_sheme.db; build/Android.java
-- builds that database from this file with sqlite3. The tables follow the DAOs' createTable; the helper
-- (DirectorOpenHelper) adds the other tables when it first opens the copy. A TTS voice's PATH is relative to the
-- external files dir, where PresetFiles copies the template/ assets to prescheme/template/.
CREATE TABLE "SCHEME" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"TITLE" TEXT,"DURATION" INTEGER NOT NULL ,"TOTAL_PLAY_DURATION" INTEGER NOT NULL ,"INTERVAL" INTEGER NOT NULL ,"QR_INTERVAL" INTEGER NOT NULL ,"PLATFORM" INTEGER NOT NULL ,"USER_ID" INTEGER);
CREATE TABLE "COMMODITY" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"TITLE" TEXT,"TYPE" INTEGER NOT NULL ,"COMMODITY" TEXT,"IN_COMMON_LIB" INTEGER NOT NULL ,"USER_ID" INTEGER);
CREATE TABLE "BRIDGE_SCHEME_COMMODITY" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"SCHEME_ID" INTEGER,"COMMODITY_ID" INTEGER);
CREATE TABLE "VOICE" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"TITLE" TEXT,"PATH" TEXT,"DURATION" INTEGER NOT NULL ,"Q_REPLY_ID" INTEGER NOT NULL ,"COMMODITY_ID" INTEGER NOT NULL ,"IN_COMMON_LIB" INTEGER NOT NULL ,"USER_ID" INTEGER NOT NULL ,"TTS_ID" INTEGER,"BGM_ID" INTEGER NOT NULL ,"SPK_NAME" INTEGER NOT NULL );
CREATE TABLE "TTSVOICE" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"TITLE" TEXT,"PATH" TEXT,"DURATION" INTEGER NOT NULL ,"STATUS" INTEGER NOT NULL ,"CONTENT" TEXT,"TONE" INTEGER NOT NULL ,"SPEED" INTEGER NOT NULL ,"EXPECTTIME" INTEGER NOT NULL ,"STARTTIME" INTEGER NOT NULL ,"SN_ID" TEXT,"RETRYCOUNT" INTEGER NOT NULL ,"USER_ID" INTEGER,"TIME_INT" INTEGER NOT NULL ,"TEMPLATE" TEXT);

-- titles as in the remote config's shcemeTemplate videos (TemplateActivity looks the video up by title)
INSERT INTO SCHEME VALUES (1, '方案示例1-三文鱼店', 0, 0, 1000, 0, -1, -1);
INSERT INTO SCHEME VALUES (2, '方案示例2-7天普拉提健身课', 0, 0, 1000, 0, -1, -1);

INSERT INTO COMMODITY VALUES (1, '开场欢迎', 0, NULL, 0, -1);
INSERT INTO COMMODITY VALUES (2, '三文鱼', 0, NULL, 0, -1);
INSERT INTO COMMODITY VALUES (3, '开场欢迎', 0, NULL, 0, -1);
INSERT INTO COMMODITY VALUES (4, '普拉提课程', 0, NULL, 0, -1);
INSERT INTO BRIDGE_SCHEME_COMMODITY VALUES (1, 1, 1);
INSERT INTO BRIDGE_SCHEME_COMMODITY VALUES (2, 1, 2);
INSERT INTO BRIDGE_SCHEME_COMMODITY VALUES (3, 2, 3);
INSERT INTO BRIDGE_SCHEME_COMMODITY VALUES (4, 2, 4);

-- status 2: the voice is ready
INSERT INTO TTSVOICE VALUES (1, '欢迎光临', 'prescheme/template/welcome.wav', 1427, 2, '欢迎光临', 1, 75, 1427, 0, 'preset-welcome', 0, -1, 0, NULL);
INSERT INTO TTSVOICE VALUES (2, '三文鱼特价', 'prescheme/template/salmon.wav', 1288, 2, '三文鱼特价', 1, 75, 1288, 0, 'preset-salmon', 0, -1, 0, NULL);
INSERT INTO TTSVOICE VALUES (3, '普拉提课程', 'prescheme/template/pilates.wav', 1355, 2, '普拉提课程', 1, 75, 1355, 0, 'preset-pilates', 0, -1, 0, NULL);

INSERT INTO VOICE VALUES (1, '欢迎光临', 'prescheme/template/welcome.wav', 1427, 0, 1, 0, -1, 1, 0, 0);
INSERT INTO VOICE VALUES (2, '三文鱼特价', 'prescheme/template/salmon.wav', 1288, 0, 2, 0, -1, 2, 0, 0);
INSERT INTO VOICE VALUES (3, '欢迎光临', 'prescheme/template/welcome.wav', 1427, 0, 3, 0, -1, 1, 0, 0);
INSERT INTO VOICE VALUES (4, '普拉提课程', 'prescheme/template/pilates.wav', 1355, 0, 4, 0, -1, 3, 0, 0);
