-- The timetable database that the update server hands out. user_version 1 is Repository's version.
PRAGMA user_version=1;
CREATE TABLE station_table(_id INTEGER PRIMARY KEY, stationName TEXT);
CREATE TABLE route_table(_id INTEGER PRIMARY KEY, trainId INTEGER, stationId INTEGER, arrival TEXT);
CREATE TABLE train_table(_id INTEGER PRIMARY KEY, trainNO INTEGER, trainName TEXT,
  mon INTEGER, tue INTEGER, wed INTEGER, thu INTEGER, fri INTEGER, sat INTEGER, sun INTEGER);
INSERT INTO station_table VALUES (1,'New Delhi'),(2,'Agra Cantt'),(3,'Jhansi'),(4,'Bhopal'),(5,'Mumbai Central'),(6,'Vadodara');
INSERT INTO train_table VALUES
  (1,12002,'Bhopal Shatabdi',1,1,1,1,0,1,1),
  (2,12952,'Mumbai Rajdhani',1,1,1,1,1,1,1),
  (3,12951,'New Delhi Rajdhani',1,1,1,1,1,1,0);
INSERT INTO route_table VALUES
  (1,1,1,'06:00'),(2,1,2,'07:50'),(3,1,3,'10:28'),(4,1,4,'14:25'),
  (5,2,5,'17:00'),(6,2,6,'20:42'),(7,2,1,'08:32'),
  (8,3,1,'16:55'),(9,3,6,'03:37'),(10,3,5,'08:35');
