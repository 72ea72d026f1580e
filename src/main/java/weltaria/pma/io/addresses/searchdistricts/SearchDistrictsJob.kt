package weltaria.pma.io.addresses.searchdistricts
