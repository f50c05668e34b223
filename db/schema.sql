-- Skema database program servis dan kasir. Setiap tabel sudah dalam bentuk yang diperiksa FRLogin
-- saat login, jadi tidak ada perubahan struktur yang dijalankan pada database baru.

CREATE TABLE gui (uimanager CHAR(100) NOT NULL, aktif INT NOT NULL DEFAULT 0) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE setting (
  namaperusahaan CHAR(50) NOT NULL DEFAULT '', alamat CHAR(100) NOT NULL DEFAULT '',
  notelp CHAR(25) NOT NULL DEFAULT '', nofax CHAR(25) NOT NULL DEFAULT '',
  ukuranfont INT NOT NULL, tipeprint INT NOT NULL, barisa4 INT NOT NULL, ppn DOUBLE NOT NULL DEFAULT 0
) ENGINE=MyISAM DEFAULT CHARSET=latin1;
INSERT INTO setting VALUES ('TOKO SERVIS', 'Alamat Toko', '', '', 10, 0, 62, 0);

CREATE TABLE usersin (nama CHAR(25) NOT NULL, pass CHAR(25) NOT NULL, PRIMARY KEY (nama)) ENGINE=MyISAM DEFAULT CHARSET=latin1;
INSERT INTO usersin VALUES ('admin', 'admin');

CREATE TABLE hakuser (
  idx INT NOT NULL AUTO_INCREMENT, namauser CHAR(25) NOT NULL, idhak CHAR(10) NOT NULL, stathak INT NOT NULL,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;
INSERT INTO hakuser (namauser, idhak, stathak) VALUES
  ('admin', 'cstj', 1), ('admin', 'cslj', 1), ('admin', 'cstb', 1), ('admin', 'cslb', 1), ('admin', 'clrj', 1),
  ('admin', 'clrl', 1), ('admin', 'cuic', 1), ('admin', 'cuip', 1), ('admin', 'lti', 1);

CREATE TABLE sales (idsales CHAR(25) NOT NULL, pass CHAR(20) NOT NULL, PRIMARY KEY (idsales)) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE jreg (nama CHAR(50) NOT NULL, jawab CHAR(100) NOT NULL) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE customer (
  idcustomer CHAR(25) NOT NULL, nama CHAR(40) NOT NULL, kodegroup CHAR(25) NOT NULL DEFAULT '',
  PRIMARY KEY (idcustomer)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

-- jasa=1: produk servis/jasa (dijual di Input Service); jasa=0: bahan baku (dipakai di Pemakaian Bahan).
-- Nama kolom produk selain idproduk tidak boleh sama dengan kolom penjualanproduk/penjualansales.
CREATE TABLE produk (
  idproduk CHAR(25) NOT NULL, namaproduk CHAR(40) NOT NULL, kategori CHAR(25) NOT NULL,
  satuan CHAR(10) NOT NULL DEFAULT '', kodebarcode CHAR(25) NOT NULL DEFAULT '',
  jasa INT NOT NULL DEFAULT 0, hargabisadiubah INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idproduk)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE produkpic (idproduk CHAR(25) NOT NULL, gambar BLOB NOT NULL, PRIMARY KEY (idproduk)) ENGINE=MyISAM;

-- Tingkat harga per jumlah: baris dengan jumlah minimum terbesar yang tidak melebihi jumlah beli.
CREATE TABLE hargaproduk (
  idx INT NOT NULL AUTO_INCREMENT, idproduk CHAR(25) NOT NULL, prioritas INT NOT NULL,
  jumlahmin DOUBLE NOT NULL DEFAULT 0, harga DOUBLE NOT NULL DEFAULT 0,
  diskon DOUBLE NOT NULL DEFAULT 0, persen INT NOT NULL DEFAULT 0,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE grouphargaproduk (
  idx INT NOT NULL AUTO_INCREMENT, kodegroup CHAR(25) NOT NULL, idproduk CHAR(25) NOT NULL,
  prioritas INT NOT NULL, markup DOUBLE NOT NULL DEFAULT 0, minusdiskon DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE penjualanproduk (
  idx INT NOT NULL AUTO_INCREMENT, tanggal DATE NOT NULL, waktu TIME NOT NULL, idproduk CHAR(25) NOT NULL,
  jumlah DOUBLE NOT NULL DEFAULT 0, hargasatuan DOUBLE NOT NULL DEFAULT 0, diskonsatuan DOUBLE NOT NULL DEFAULT 0,
  subtotal DOUBLE NOT NULL DEFAULT 0, operator CHAR(25) NOT NULL, idcustomer CHAR(25) NOT NULL,
  nonota CHAR(25) NOT NULL, catatan CHAR(100) NOT NULL DEFAULT '', ppnglobal DOUBLE NOT NULL DEFAULT 0,
  diskonglobal DOUBLE NOT NULL DEFAULT 0, grandtotal DOUBLE NOT NULL DEFAULT 0, jumlahuang DOUBLE NOT NULL DEFAULT 0,
  kembali DOUBLE NOT NULL DEFAULT 0, barcode CHAR(25) NOT NULL DEFAULT '', tgljatuhtempo DATE NOT NULL,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE orderproduk SELECT idx,tanggal,waktu,idproduk,jumlah,hargasatuan,diskonsatuan,
  subtotal,operator,idcustomer,nonota,catatan,ppnglobal,diskonglobal,
  grandtotal,jumlahuang,kembali,barcode,tgljatuhtempo,'0' as flagjual FROM penjualanproduk LIMIT 0;

CREATE TABLE penjualansales (
  idx INT NOT NULL AUTO_INCREMENT, tanggal DATE NOT NULL, nonota CHAR(25) NOT NULL, idcustomer CHAR(25) NOT NULL,
  idproduk CHAR(25) NOT NULL, jumlah DOUBLE NOT NULL DEFAULT 0, hargasatuan DOUBLE NOT NULL DEFAULT 0,
  diskonsales DOUBLE NOT NULL DEFAULT 0, diskonglobal DOUBLE NOT NULL DEFAULT 0, grandtotal DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE bayarhutangc (
  idx INT NOT NULL AUTO_INCREMENT, tanggal DATE NOT NULL, waktu TIME NOT NULL, nonota CHAR(25) NOT NULL,
  idcustomer CHAR(25) NOT NULL, jumlah DOUBLE NOT NULL DEFAULT 0, operator CHAR(25) NOT NULL,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE pembelianproduk (
  idx INT NOT NULL AUTO_INCREMENT, tanggal DATE NOT NULL, idproduk CHAR(25) NOT NULL,
  jumlah DOUBLE NOT NULL DEFAULT 0, hargasatuan DOUBLE NOT NULL DEFAULT 0, diskonsatuan DOUBLE NOT NULL DEFAULT 0,
  diskonglobal DOUBLE NOT NULL DEFAULT 0, grandtotal DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE pemakaianbahan (
  idx INT NOT NULL AUTO_INCREMENT, tanggal DATE NOT NULL, waktu TIME NOT NULL, idproduk CHAR(25) NOT NULL,
  jumlah DOUBLE NOT NULL DEFAULT 0, operator CHAR(25) NOT NULL, nonota CHAR(25) NOT NULL,
  catatan CHAR(100) NOT NULL DEFAULT '', grandtotal DOUBLE NOT NULL DEFAULT 0, barcode CHAR(25) NOT NULL DEFAULT '',
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE pengambilansales (idx INT NOT NULL AUTO_INCREMENT, idproduk CHAR(25) NOT NULL, PRIMARY KEY (idx)) ENGINE=MyISAM DEFAULT CHARSET=latin1;
CREATE TABLE returproduksales (idx INT NOT NULL AUTO_INCREMENT, idproduk CHAR(25) NOT NULL, PRIMARY KEY (idx)) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE tipebiaya (idtipe CHAR(25) NOT NULL, tipe CHAR(25) NOT NULL, namatipe CHAR(100) NOT NULL, PRIMARY KEY (idtipe)) ENGINE=MyISAM DEFAULT CHARSET=latin1;
INSERT INTO tipebiaya VALUES ('BIAYA','BIAYA','BIAYA LAIN'), ('PENDAPATAN','PENDAPATAN','PENDAPATAN LAIN');

CREATE TABLE biaya_pendapatanlain2 (
  idx INT NOT NULL AUTO_INCREMENT, tanggal DATE NOT NULL, tipe CHAR(25) NOT NULL,
  debet DOUBLE NOT NULL DEFAULT 0, kredit DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE laplabarugittt (
  idx INT NOT NULL, idproduk CHAR(25) NOT NULL, namaproduk CHAR(40) NOT NULL, totalpenjualan CHAR(30) NOT NULL,
  totalpembelian CHAR(30) NOT NULL, laba CHAR(30) NOT NULL, tanggal DATE NOT NULL, nomor CHAR(10) NOT NULL,
  PRIMARY KEY (idx)
) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE laprekapbeli (idx int(10) unsigned NOT NULL auto_increment, idproduk CHAR(25) NOT NULL, namaproduk CHAR(40) NOT NULL,
  jumlah double NOT NULL default 0, hargasatuan double NOT NULL default 0, subtotal double NOT NULL default 0,
  PRIMARY KEY (idx)) ENGINE=InnoDB DEFAULT CHARSET=latin1;
CREATE TABLE laprekapjual (idx int(10) unsigned NOT NULL auto_increment, idproduk CHAR(25) NOT NULL, namaproduk CHAR(40) NOT NULL,
  jumlah double NOT NULL default 0, hargasatuan double NOT NULL default 0, subtotal double NOT NULL default 0,
  ppn DOUBLE NOT NULL DEFAULT 0, dpp DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (idx)) ENGINE=InnoDB DEFAULT CHARSET=latin1;
CREATE TABLE tmpproduk (idx int(10) unsigned NOT NULL auto_increment, idproduk CHAR(25) NOT NULL, namaproduk CHAR(40) NOT NULL,
  jumlah double NOT NULL default 0, hargasatuan double NOT NULL default 0, subtotal double NOT NULL default 0,
  PRIMARY KEY (idx)) ENGINE=InnoDB DEFAULT CHARSET=latin1;

CREATE TABLE lapjatuhtempo (idx int(10) unsigned NOT NULL auto_increment, tanggal DATE NOT NULL, waktu TIME NOT NULL,
  nonota CHAR(25) NOT NULL, idcustomer CHAR(25) NOT NULL, namacustomer CHAR(40) NOT NULL,
  grandtotal double NOT NULL default 0, diskonglobal double NOT NULL default 0, jumlahuang double NOT NULL default 0,
  hutang double NOT NULL default 0, PRIMARY KEY (idx)) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE broadcastsms (idx int(10) unsigned NOT NULL auto_increment, msisdn CHAR(25) NOT NULL, isipesan CHAR(255) NOT NULL,
  PRIMARY KEY (idx)) ENGINE=MyISAM DEFAULT CHARSET=latin1;

CREATE TABLE groupkategoritarget (namagroup CHAR(20) NOT NULL, keterangan CHAR(50), nominalperhari INT(11) NOT NULL,
  PRIMARY KEY (namagroup)) ENGINE=MyISAM;
CREATE TABLE listkategorigroup (idx INT(11) NOT NULL AUTO_INCREMENT, idgroup CHAR(20) NOT NULL, idkategori CHAR(20) NOT NULL,
  PRIMARY KEY (idx)) ENGINE=MyISAM;
CREATE TABLE bonussales (idproduk CHAR(25) NOT NULL, nominal DOUBLE NOT NULL, ispersen INT(11) NOT NULL,
  PRIMARY KEY (idproduk)) ENGINE=MyISAM;
