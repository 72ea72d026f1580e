package weltaria.pma.io.addresses.gethouse
