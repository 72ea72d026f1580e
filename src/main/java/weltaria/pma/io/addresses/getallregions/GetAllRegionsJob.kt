package weltaria.pma.io.addresses.getallregions
