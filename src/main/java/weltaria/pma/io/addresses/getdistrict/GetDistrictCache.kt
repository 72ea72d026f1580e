package weltaria.pma.io.addresses.getdistrict
