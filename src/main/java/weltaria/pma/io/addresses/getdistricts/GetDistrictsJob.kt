package weltaria.pma.io.addresses.getdistricts
